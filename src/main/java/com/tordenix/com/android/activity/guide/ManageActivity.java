/*
 * Sets the firstRun preference to true, then hands off to FlashActivity and finishes itself; it
 * shows no layout of its own, since getLayoutId returns 0.
 */
package com.tordenix.com.android.activity.guide;

import android.content.Intent;

import com.tordenix.com.android.activity.BaseActivity;
import com.tordenix.com.utils.SecurePreferences;

public class ManageActivity extends BaseActivity {

	@Override
	protected final int getLayoutId() {
		return 0;
	}

	@Override
	protected final void initViews() {
	}

	@Override
	protected final void initData() {
	}

	@Override
	protected final void initListeners() {
		activity = this;
		SecurePreferences.putBoolean("firstRun", true);
		startActivity(new Intent(activity, FlashActivity.class));
		finish();
	}
}
