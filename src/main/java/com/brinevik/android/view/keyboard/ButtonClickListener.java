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
		if (view.getId() == R.id.hideKeyboard) {
			keyboard.hidePanel();
		} else if (view.getId() == R.id.shiftButton) {
			// Shift resets the keys before the letter panel is shown.
			KeyBoard.resetKeys(keyboard);
			keyboard.showLetters();
		} else if (view.getId() == R.id.deleteButton) {
			// deleteButton, delButton2 and delButton3 all call deleteText.
			KeyBoard.deleteText(keyboard);
		} else if (view.getId() == R.id.switchNumber) {
			keyboard.showNumbers();
		} else if (view.getId() == R.id.spaceButton) {
			KeyBoard.insertText(keyboard, " ");
		} else if (view.getId() == R.id.switchSymbol) {
			keyboard.showSymbols();
		} else if (view.getId() == R.id.enterButton) {
			// Enter closes the panel. On a web keyboard it then passes the shared digitBuffer and
			// currentLength to digitListener, so digitListener must be set whenever webKeyboard is
			// true.
			keyboard.hidePanel();
			if (keyboard.webKeyboard) {
				keyboard.digitListener.updateDigitNumber(KeyBoard.digitBuffer,
						keyboard.currentLength);
			}
		} else if (view.getId() == R.id.switchLetter) {
			keyboard.showLetters();
		} else if (view.getId() == R.id.at_Button) {
			// Inserts the at_symbol string resource rather than a literal character.
			KeyBoard.insertText(keyboard, keyboard.context.getResources()
					.getString(R.string.at_symbol));
		} else if (view.getId() == R.id.delButton2) {
			KeyBoard.deleteText(keyboard);
		} else if (view.getId() == R.id.nextPage) {
			// nextPage and lastPage swap firstPage and secondPage with opposite animations. Each
			// disables the arrow for the page now shown, so an arrow can only lead to the other
			// page.
			Animation in = AnimationUtils.loadAnimation(keyboard.context, R.anim.left_in);
			Animation out = AnimationUtils.loadAnimation(keyboard.context, R.anim.left_out);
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
		} else if (view.getId() == R.id.lastPage) {
			Animation in = AnimationUtils.loadAnimation(keyboard.context, R.anim.right_in);
			Animation out = AnimationUtils.loadAnimation(keyboard.context, R.anim.right_out);
			keyboard.firstPage.setVisibility(View.GONE);
			keyboard.firstPage.startAnimation(in);
			keyboard.secondPage.setVisibility(View.VISIBLE);
			keyboard.secondPage.startAnimation(out);
			keyboard.pageLeftButton.setBackgroundResource(R.drawable.icon_last_page_left);
			keyboard.pageLeftButton.setClickable(true);
			keyboard.pageRightButton
					.setBackgroundResource(R.drawable.icon_last_page_right_no);
			keyboard.pageRightButton.setClickable(false);
		} else if (view.getId() == R.id.delButton3) {
			KeyBoard.deleteText(keyboard);
		} else if (view.getId() == R.id.shiftButton1) {
			keyboard.showLetters();
		}
	}
}
