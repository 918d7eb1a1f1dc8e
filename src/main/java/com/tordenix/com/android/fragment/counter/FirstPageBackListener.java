/*
 * Pops the FirstPageFragment it was created with whenever the view it is set on is clicked.
 */
package com.tordenix.com.android.fragment.counter;

import android.view.View;

/**
 * Leaves the page, matching FirstPageFragment.handleBack.
 */
final class FirstPageBackListener implements View.OnClickListener {

	final FirstPageFragment fragment;

	FirstPageBackListener(FirstPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.popFragment();
	}
}
