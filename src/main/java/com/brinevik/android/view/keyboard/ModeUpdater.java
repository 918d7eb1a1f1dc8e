package com.brinevik.android.view.keyboard;

import android.view.View;

import com.brinevik.R;

/**
 * Runnable that switches the keyboard to one mode. All three panels are hidden first, so at most
 * one panel ends up visible.
 */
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
		keyboard.letterPanel.setVisibility(View.GONE);
		keyboard.symbolPanel.setVisibility(View.GONE);
		keyboard.bottomPanel.setVisibility(View.GONE);

		// Mode 0 shows only the bottom panel with its left, right and extra buttons. The action
		// button stays hidden.
		if (mode == 0)
		{
			keyboard.bottomPanel.setVisibility(View.VISIBLE);
			keyboard.rightButton.setVisibility(View.VISIBLE);
			keyboard.leftButton.setVisibility(View.VISIBLE);
			keyboard.actionButton.setVisibility(View.GONE);
			keyboard.extraButton.setVisibility(View.VISIBLE);
		}
		else if (mode == 1)
		{
			keyboard.letterPanel.setVisibility(View.VISIBLE);
		}
		else if (mode == 2)
		{
			// Modes 2, 9 and 7 turn the action button into the clear button. Mode 2 uses
			// ClearAllClickListener and modes 9 and 7 use ClearTextClickListener; both call
			// clearInput.
			keyboard.bottomPanel.setVisibility(View.VISIBLE);
			keyboard.rightButton.setVisibility(View.GONE);
			keyboard.leftButton.setVisibility(View.GONE);
			keyboard.actionButton.setVisibility(View.VISIBLE);
			keyboard.extraButton.setVisibility(View.GONE);

			keyboard.actionButton.setClickable(true);
			keyboard.actionButton.setText("清 空");
			keyboard.actionButton.setTextColor(keyboard.context.getResources()
					.getColor(R.color.white));
			keyboard.actionButton
					.setBackgroundResource(R.drawable.icon_clear_selector);
			keyboard.actionButton.setOnClickListener(new ClearAllClickListener(this));
		}
		else if (mode == 3)
		{
			keyboard.symbolPanel.setVisibility(View.VISIBLE);
		}
		else if (mode == 9 || mode == 7)
		{
			keyboard.bottomPanel.setVisibility(View.VISIBLE);
			keyboard.rightButton.setVisibility(View.GONE);
			keyboard.leftButton.setVisibility(View.GONE);
			keyboard.actionButton.setVisibility(View.VISIBLE);
			keyboard.actionButton.setText("清 空");
			keyboard.actionButton.setTextColor(keyboard.context.getResources()
					.getColor(R.color.white));
			keyboard.actionButton.setClickable(true);
			keyboard.actionButton
					.setBackgroundResource(R.drawable.icon_clear_selector);
			keyboard.actionButton.setOnClickListener(new ClearTextClickListener(this));
			keyboard.extraButton.setVisibility(View.GONE);
		}
		else if (mode == 11)
		{
			// Mode 11 turns the action button into a "." key handled by the keyboard's
			// dotClickListener.
			keyboard.bottomPanel.setVisibility(View.VISIBLE);
			keyboard.rightButton.setVisibility(View.GONE);
			keyboard.leftButton.setVisibility(View.GONE);
			keyboard.extraButton.setVisibility(View.GONE);
			keyboard.actionButton.setVisibility(View.VISIBLE);
			keyboard.actionButton.setText(".");
			keyboard.actionButton.setTextColor(keyboard.context.getResources()
					.getColor(R.color.white));
			keyboard.actionButton.setClickable(true);
			keyboard.actionButton
					.setBackgroundResource(R.drawable.icon_number_selector);
			keyboard.actionButton.setOnClickListener(keyboard.dotClickListener);
		}
		else
		{
			// any other mode falls back to the letter panel
			keyboard.letterPanel.setVisibility(View.VISIBLE);
		}
	}
}
