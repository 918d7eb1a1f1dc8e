/*
 * When the drag-sort list removes a row, this deletes that currency from the adapter and saves the
 * shortened list.
 */
package com.tordenix.com.android.activity.rate;

import com.mobeta.android.dslv.DragSortListView;

final class DragRemoveListener implements DragSortListView.RemoveListener {
	final RateShowActivity activity;

	DragRemoveListener(RateShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void remove(int id) {
		activity.adapter.removeRate(id);
		activity.saveRateMenus();
	}
}
