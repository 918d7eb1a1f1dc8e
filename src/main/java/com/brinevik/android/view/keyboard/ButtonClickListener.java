package com.brinevik.android.view.keyboard;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.brinevik.R;

final class ButtonClickListener implements View.OnClickListener {
	final KeyBoard keyboard;

	private ButtonClickListener(KeyBoard keyboard) {
		this.keyboard = keyboard;
	}

	ButtonClickListener(KeyBoard keyboard, byte byte0) {
		this(keyboard);
	}

	/**
	 * Dispatches on the id of the clicked view. Ids not listed here are ignored.
	 */
	public final void onClick(View view) {
		if (view.getId() == R.id.kbKey27) {
			keyboard.clear();
		} else if (view.getId() == R.id.kbKey21) {
			// Shift resets the keys before the letter panel is shown.
			KeyBoard.postKeyboardUpdate(keyboard);
			keyboard.showDigitsOnly();
		} else if (view.getId() == R.id.kbKey22) {
			// The three panels' delete keys (kbKey22, kbKey33, kbKey32) all call deleteInput.
			KeyBoard.deleteInput(keyboard);
		} else if (view.getId() == R.id.kbKey23) {
			keyboard.showShuffledDigits();
		} else if (view.getId() == R.id.kbKey24) {
			KeyBoard.appendInput(keyboard, " ");
		} else if (view.getId() == R.id.kbKey25) {
			keyboard.showFullKeyboard();
		} else if (view.getId() == R.id.kbKeyOK) {
			// Enter closes the panel. On a web keyboard it then passes the shared inputBuffer and
			// digitCount to callback, so callback must be set whenever useCallback is
			// true.
			keyboard.clear();
			if (keyboard.useCallback) {
				keyboard.callback.updateDigitNumber(KeyBoard.inputBuffer,
						keyboard.digitCount);
			}
		} else if (view.getId() == R.id.kbKey26) {
			keyboard.showDigitsOnly();
		} else if (view.getId() == R.id.kbKey29) {
			// Inserts the at_symbol string resource rather than a literal character.
			KeyBoard.appendInput(keyboard, keyboard.activity.getResources()
					.getString(R.string.at_symbol));
		} else if (view.getId() == R.id.kbKey33) {
			KeyBoard.deleteInput(keyboard);
		} else if (view.getId() == R.id.kbKey28) {
			// The two page arrows (kbKey28, kbKey31) swap firstPage and secondPage with opposite animations. Each
			// disables the arrow for the page now shown, so an arrow can only lead to the other
			// page.
			Animation in = AnimationUtils.loadAnimation(keyboard.activity, R.anim.left_in);
			Animation out = AnimationUtils.loadAnimation(keyboard.activity, R.anim.left_out);
			keyboard.firstPage.setVisibility(View.VISIBLE);
			keyboard.firstPage.startAnimation(in);
			keyboard.secondPage.setVisibility(View.GONE);
			keyboard.secondPage.startAnimation(out);
			keyboard.pageLeftButton
					.setBackgroundResource(R.drawable.icon_first_page_left_no);
			keyboard.pageLeftButton.setClickable(false);
			keyboard.pageRightButton
					.setBackgroundResource(R.drawable.icon_first_page_right);
			keyboard.pageRightButton.setClickable(true);
		} else if (view.getId() == R.id.kbKey31) {
			Animation in = AnimationUtils.loadAnimation(keyboard.activity, R.anim.right_in);
			Animation out = AnimationUtils.loadAnimation(keyboard.activity, R.anim.right_out);
			keyboard.firstPage.setVisibility(View.GONE);
			keyboard.firstPage.startAnimation(out);
			keyboard.secondPage.setVisibility(View.VISIBLE);
			keyboard.secondPage.startAnimation(in);
			keyboard.pageLeftButton.setBackgroundResource(R.drawable.icon_last_page_left);
			keyboard.pageLeftButton.setClickable(true);
			keyboard.pageRightButton
					.setBackgroundResource(R.drawable.icon_last_page_right_no);
			keyboard.pageRightButton.setClickable(false);
		} else if (view.getId() == R.id.kbKey32) {
			KeyBoard.deleteInput(keyboard);
		} else if (view.getId() == R.id.kbKey30) {
			keyboard.showDigitsOnly();
		}
	}
}
