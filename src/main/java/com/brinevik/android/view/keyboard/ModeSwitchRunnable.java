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
		if (keyboard.mode != 1)
		{
			// Mode 2 shows numbers and mode 3 shows symbols. Mode 1 and every other value fall
			// back to letters.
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
	}
}
