/*
 * Closes the rate list screen when its right header button is tapped. Each drag or remove has
 * already saved the list.
 */
package com.tordenix.com.android.activity.rate;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	final RateShowActivity activity;

	CloseClickListener(RateShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
