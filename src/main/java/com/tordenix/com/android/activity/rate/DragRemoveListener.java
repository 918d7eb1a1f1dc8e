package com.tordenix.com.android.activity.rate;

import com.mobeta.android.dslv.s;

final class DragRemoveListener implements s {
	final RateShowActivity activity;

	DragRemoveListener(RateShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a(int id) {
		activity.adapter.removeRate(id);
	}
}
