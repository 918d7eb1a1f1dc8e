/*
 * Touch listener for the calculator's scroll view, which clamps input and hides the keyboard.
 */
package com.tordenix.com.android.fragment.counter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class KeyboardHideTouchListener implements View.OnTouchListener {

	final DingqiCounterFragment fragment;
	
	KeyboardHideTouchListener(DingqiCounterFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only the amount and rate fields are clamped here, not the month field.
		fragment.clampInput(fragment.moneyEdit);
		fragment.clampInput(fragment.percentEdit);
		InputMethodManager inputManager = (InputMethodManager) fragment.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// A true result consumes the touch, which happens only when a keyboard was actually
		// hidden. Other touches still reach the scroll view.
		return inputManager.hideSoftInputFromWindow(fragment.rootView.getWindowToken(), 0);
	}

}
