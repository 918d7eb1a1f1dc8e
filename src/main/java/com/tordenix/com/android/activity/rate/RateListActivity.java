/*
 * An activity whose layout id is 0 and whose view, data and listener setup methods are empty.
 */
package com.tordenix.com.android.activity.rate;

import com.tordenix.com.android.activity.BaseActivity;

public class RateListActivity extends BaseActivity {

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

	}

}
