package com.brinevik.android.view.keyboard;

import android.view.View;

final class ShowKeyboardRunnable implements Runnable
{
	final KeyBoard keyboard;

	ShowKeyboardRunnable(KeyBoard keyboard)
	{
		this.keyboard = keyboard;
	}

	/**
	 * Picks the panel for the mode the same way as ModeSwitchRunnable, then shows the panel, the
	 * overlay and the dialog.
	 */
	public final void run()
	{
		if (keyboard.mode != 1)
		{
			if (keyboard.mode == 2)
			{
				keyboard.showNumbers();
			}
			else if (keyboard.mode == 3)
			{
				keyboard.showSymbols();
			}
			else
			{
				keyboard.showLetters();
			}
		}
		else
		{
			keyboard.showLetters();
		}

		keyboard.panel.setVisibility(View.VISIBLE);
		keyboard.overlay.setVisibility(View.VISIBLE);
		keyboard.dialog.show();
	}
}
