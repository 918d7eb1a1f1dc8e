/*
 * On each layout pass, clamps the amount and rate fields whenever the soft keyboard seems closed.
 */
package com.tordenix.com.android.fragment.counter;

import android.view.ViewTreeObserver;

final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final DingqiCounterFragment fragment;
	
	KeyboardLayoutListener(DingqiCounterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onGlobalLayout() {
		int heightDiff = fragment.rootView.getRootView().getHeight() - fragment.rootView.getHeight();
		// A height gap of 100 pixels or less is taken to mean no keyboard is shown.
		if (heightDiff <= 100) {
			fragment.clampInput(fragment.moneyEdit);
			fragment.clampInput(fragment.percentEdit);
		}
	}
}
