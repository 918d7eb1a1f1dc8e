/*
 * Shows the panel for currentKeyboardType: 2 gives shuffled digits, 3 the full keyboard, and 1 or
 * any other value the digits-only panel.
 */
package com.brinevik.android.view.keyboard;

final class ModeSwitchRunnable implements Runnable
{
	final KeyBoard keyboard;

	ModeSwitchRunnable(final KeyBoard keyboard)
	{
		this.keyboard = keyboard;
	}

	public final void run()
	{
		// show the panel that belongs to the current mode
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
	}
}
