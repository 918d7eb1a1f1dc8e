/*
 * Hides the soft keyboard whenever the scroll view is touched. The touch counts as consumed
 * whenever hideSoftInputFromWindow reports true, so otherwise scrolling proceeds as usual.
 */
package com.tordenix.com.android.fragment.counter;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class CounterTouchListener implements View.OnTouchListener {

	final MortgageCounterFragment owner;

	CounterTouchListener(MortgageCounterFragment mortgagecounterfragment) {
		owner = mortgagecounterfragment;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionevent) {
			return ((InputMethodManager) owner.activity
					.getSystemService("input_method"))
					.hideSoftInputFromWindow(owner.rootView.getWindowToken(), 0);
	}

}
