/*
 * Handles a drag-sort drop by moving the dragged currency from its old adapter position to its new
 * one, then saving the order.
 */
package com.tordenix.com.android.activity.rate;

import com.tordenix.com.android.entity.rate.RateMenuVo;
import com.mobeta.android.dslv.DragSortListView;

final class DragMoveListener implements DragSortListView.DropListener {
	final RateShowActivity activity;

	DragMoveListener(RateShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void drop(int start, int end) {
		// A drop back onto the same row changes nothing, so nothing is saved.
		if (start != end) {
			// The item is read before removeRate, because after removal index start holds the next
			// row.
			RateMenuVo temp = (RateMenuVo) activity.adapter.getItem(start);
			activity.adapter.removeRate(start);
			activity.adapter.addRate(temp, end);
			activity.saveRateMenus();
		}
	}
}
