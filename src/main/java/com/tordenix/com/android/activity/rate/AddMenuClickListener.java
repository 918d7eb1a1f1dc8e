/*
 * Opens RateAddActivity from the rate list with request code 0. RateShowActivity.onActivityResult
 * reloads the list when that screen returns result 1009.
 */
package com.tordenix.com.android.activity.rate;

import android.content.Intent;
import android.view.View;

final class AddMenuClickListener implements View.OnClickListener {
	final RateShowActivity activity;

	AddMenuClickListener(RateShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, RateAddActivity.class);
		activity.startActivityForResult(intent, 0);
	}
}
