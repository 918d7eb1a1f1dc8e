/*
 * Closes the keyboard through clear whenever the watched view loses focus; gaining focus does
 * nothing.
 */
package com.brinevik.android.view.keyboard;

import android.view.View;

final class FocusChangeListener implements View.OnFocusChangeListener
{
	final KeyBoard keyboard;

	FocusChangeListener(KeyBoard keyboard)
	{
		this.keyboard = keyboard;
	}

	public final void onFocusChange(View v, boolean hasFocus)
	{
		if (!hasFocus)
		{
			keyboard.clear();
		}
	}
}
