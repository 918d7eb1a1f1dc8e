/*
 * Click listener for ShakeDetailInfoActivity that finishes the screen when the clicked view is
 * leftBtn; clicks on any other view do nothing.
 */
package com.tordenix.com.android.activity;

import android.view.View;

import com.tordenix.com.R;

public final class ShakeDetailClickListener implements View.OnClickListener {

	final ShakeDetailInfoActivity activity;

	public ShakeDetailClickListener(ShakeDetailInfoActivity shakeDetailInfoActivity) {
		super();
		activity = shakeDetailInfoActivity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.leftBtn) {
			activity.finish();
		}
	}
}
