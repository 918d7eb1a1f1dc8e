/*
 * Reconfigures the keyboard's rows and action button for one fixed mode when run. It first hides
 * all three rows, then shows one: mode 1 and unknown modes show topRow, mode 3 shows secondRow,
 * and modes 0, 2, 7, 9 and 11 show bottomRow with its side buttons and clearButton set per mode.
 */
package com.brinevik.android.view.keyboard;

import android.view.View;

import com.brinevik.R;

final class ModeUpdater implements Runnable
{
	final KeyBoard keyboard;
	private final int mode;

	ModeUpdater(KeyBoard keyboard, int m)
	{
		this.keyboard = keyboard;
		mode = m;
	}

	public final void run()
	{
		// Hiding every row first lets each branch reveal only what it needs, so no row from an
		// earlier mode stays visible.
		keyboard.topRow.setVisibility(View.GONE);
		keyboard.secondRow.setVisibility(View.GONE);
		keyboard.bottomRow.setVisibility(View.GONE);

		if (mode == 0)
		{
			keyboard.bottomRow.setVisibility(View.VISIBLE);
			keyboard.rightButton.setVisibility(View.VISIBLE);
			keyboard.leftButton.setVisibility(View.VISIBLE);
			keyboard.clearButton.setVisibility(View.GONE);
			keyboard.extraButton.setVisibility(View.VISIBLE);
		}
		else if (mode == 1)
		{
			keyboard.topRow.setVisibility(View.VISIBLE);
		}
		else if (mode == 2)
		{
			keyboard.bottomRow.setVisibility(View.VISIBLE);
			keyboard.rightButton.setVisibility(View.GONE);
			keyboard.leftButton.setVisibility(View.GONE);
			keyboard.clearButton.setVisibility(View.VISIBLE);
			keyboard.extraButton.setVisibility(View.GONE);

			// clearButton's listener is replaced on each run, so a button reused across modes 2,
			// 7, 9 and 11 keeps the handler of the last mode run.
			keyboard.clearButton.setClickable(true);
			keyboard.clearButton.setText("清 空");
			keyboard.clearButton.setTextColor(keyboard.activity.getResources()
					.getColor(R.color.white));
			keyboard.clearButton
					.setBackgroundResource(R.drawable.icon_clear_selector);
			keyboard.clearButton.setOnClickListener(new ClearAllClickListener(this));
		}
		else if (mode == 3)
		{
			keyboard.secondRow.setVisibility(View.VISIBLE);
		}
		else if (mode == 9 || mode == 7)
		{
			keyboard.bottomRow.setVisibility(View.VISIBLE);
			keyboard.rightButton.setVisibility(View.GONE);
			keyboard.leftButton.setVisibility(View.GONE);
			keyboard.clearButton.setVisibility(View.VISIBLE);
			keyboard.clearButton.setText("清 空");
			keyboard.clearButton.setTextColor(keyboard.activity.getResources()
					.getColor(R.color.white));
			keyboard.clearButton.setClickable(true);
			keyboard.clearButton
					.setBackgroundResource(R.drawable.icon_clear_selector);
			keyboard.clearButton.setOnClickListener(new ClearTextClickListener(this));
			keyboard.extraButton.setVisibility(View.GONE);
		}
		else if (mode == 11)
		{
			// Mode 11 turns the action button into a "." key handled by the keyboard's
			// digitClickListener.
			keyboard.bottomRow.setVisibility(View.VISIBLE);
			keyboard.rightButton.setVisibility(View.GONE);
			keyboard.leftButton.setVisibility(View.GONE);
			keyboard.extraButton.setVisibility(View.GONE);
			keyboard.clearButton.setVisibility(View.VISIBLE);
			keyboard.clearButton.setText(".");
			keyboard.clearButton.setTextColor(keyboard.activity.getResources()
					.getColor(R.color.white));
			keyboard.clearButton.setClickable(true);
			keyboard.clearButton
					.setBackgroundResource(R.drawable.icon_number_selector);
			keyboard.clearButton.setOnClickListener(keyboard.digitClickListener);
		}
		else
		{
			// any other mode falls back to the letter panel
			keyboard.topRow.setVisibility(View.VISIBLE);
		}
	}
}
