/*
 * On every global layout pass, revalidates the amount and rate fields when the window's root view
 * is at most 100 pixels taller than the fragment's root view.
 */
package com.tordenix.com.android.fragment.counter;

import android.view.ViewTreeObserver;

final class CounterLayoutListener2 implements ViewTreeObserver.OnGlobalLayoutListener {
	
	final CounterFragment counter;
	
	CounterLayoutListener2(CounterFragment counter) {
		this.counter = counter;
	}

	@Override
	public final void onGlobalLayout() {
		int heightDiff = counter.rootView.getRootView().getHeight() - counter.rootView.getHeight();
		if (heightDiff <= 100) {
			counter.validateInput(counter.moneyInput);
			counter.validateInput(counter.percentInput);
		}
	}
}
