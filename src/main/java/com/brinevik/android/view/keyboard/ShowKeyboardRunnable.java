/*
 * Picks the panel for currentKeyboardType the same way ModeSwitchRunnable does, then makes keyView
 * and contentView visible and shows the dialog.
 */
package com.brinevik.android.view.keyboard;

import android.view.View;

final class ShowKeyboardRunnable implements Runnable
{
	final KeyBoard keyboard;

	ShowKeyboardRunnable(KeyBoard keyboard)
	{
		this.keyboard = keyboard;
	}

	public final void run()
	{
		if (keyboard.currentKeyboardType != 1)
		{
			if (keyboard.currentKeyboardType == 2)
			{
				keyboard.showShuffledDigits();
			}
			else if (keyboard.currentKeyboardType == 3)
			{
				keyboard.showFullKeyboard();
			}
			else
			{
				keyboard.showDigitsOnly();
			}
		}
		else
		{
			keyboard.showDigitsOnly();
		}

		// The panel is chosen before the views and dialog become visible, so the dialog opens on
		// that layout.
		keyboard.keyView.setVisibility(View.VISIBLE);
		keyboard.contentView.setVisibility(View.VISIBLE);
		keyboard.dialog.show();
	}
}
