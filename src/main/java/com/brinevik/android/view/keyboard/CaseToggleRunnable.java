package com.brinevik.android.view.keyboard;

import com.brinevik.R;

final class CaseToggleRunnable implements Runnable
{
	final KeyBoard keyboard;

	CaseToggleRunnable(KeyBoard keyboard)
	{
		this.keyboard = keyboard;
	}

	/**
	 * Flips upperCase and rewrites every key label to match. KeyClickListener inserts the label,
	 * so this changes the typed case.
	 */
	public final void run()
	{
		if (keyboard.upperCase)
		{
			// turn uppercase off
			keyboard.upperCase = false;
			for (int i = 0; i < keyboard.letterButtons.length; i++)
			{
				String keyText = keyboard.letterButtons[i].getText().toString().toLowerCase();
				keyboard.letterButtons[i].setText(keyText);
			}
			// The background of specialButtons[1] shows the new state and must stay in step with
			// upperCase.
			keyboard.specialButtons[1].setBackgroundResource(R.drawable.icon_small_case_bg);
		}
		else
		{
			// turn uppercase on
			keyboard.upperCase = true;
			for (int i = 0; i < keyboard.letterButtons.length; i++)
			{
				String keyText = keyboard.letterButtons[i].getText().toString().toUpperCase();
				keyboard.letterButtons[i].setText(keyText);
			}
			keyboard.specialButtons[1].setBackgroundResource(R.drawable.icon_big_case_bg);
		}
	}
}
