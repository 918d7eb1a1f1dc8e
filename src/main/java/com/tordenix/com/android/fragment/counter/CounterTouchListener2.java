/*
 * On every touch of the scroll view, validates the amount and rate fields and then hides the
 * keyboard.
 */
package com.tordenix.com.android.fragment.counter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class CounterTouchListener2 implements View.OnTouchListener {
	
	final CounterFragment counter;
	
	CounterTouchListener2(CounterFragment counter) {
		this.counter = counter;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionevent) {
		counter.validateInput(counter.moneyInput);
		counter.validateInput(counter.percentInput);
		InputMethodManager imm = (InputMethodManager) counter.activity.getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// The hide call's boolean becomes onTouch's result, and a true result consumes the touch
		// so the scroll view does not get it.
		return imm.hideSoftInputFromWindow(counter.rootView.getWindowToken(),
				0);
	}
}
