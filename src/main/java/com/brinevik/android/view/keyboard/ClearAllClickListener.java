/*
 * Click handler for the mode 2 clear button; it resets the input of the owning ModeUpdater's
 * keyboard.
 */
package com.brinevik.android.view.keyboard;

import android.view.View;

final class ClearAllClickListener implements View.OnClickListener
{
	final ModeUpdater modeUpdater;

	ClearAllClickListener(ModeUpdater modeUpdater)
	{
		this.modeUpdater = modeUpdater;
	}

	public final void onClick(View v)
	{
		KeyBoard.resetInput(modeUpdater.keyboard);
	}
}
