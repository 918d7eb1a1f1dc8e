/*
 * Click handler for the clear button in modes 7 and 9; it resets the input of the ModeUpdater's
 * keyboard.
 */
package com.brinevik.android.view.keyboard;

import android.view.View;

final class ClearTextClickListener implements View.OnClickListener
{
	final ModeUpdater modeUpdater;

	ClearTextClickListener(ModeUpdater modeUpdater)
	{
		this.modeUpdater = modeUpdater;
	}

	public final void onClick(View v)
	{
		KeyBoard.resetInput(modeUpdater.keyboard);
	}
}
