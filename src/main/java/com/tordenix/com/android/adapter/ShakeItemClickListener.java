/*
 * Opens the detail screen for one shake row. It passes a new ShakeItem built from the row's fields
 * as the "info" extra. It then stops shaking on the adapter's fragment and starts the activity
 * from that fragment with request code 101, so the result comes back to the fragment.
 */
package com.tordenix.com.android.adapter;

import android.content.Intent;
import android.view.View;

import com.tordenix.com.android.activity.ShakeDetailInfoActivity;
import com.tordenix.com.android.entity.shake.ShakeItem;

final class ShakeItemClickListener implements View.OnClickListener {
	final ShakeAdapter adapter;
	private final int index;

	ShakeItemClickListener(ShakeAdapter adapter, int index) {
		this.adapter = adapter;
		// Position in the adapter's filtered list; the item is looked up when the click happens,
		// not when the listener is created.
		this.index = index;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(adapter.activity, ShakeDetailInfoActivity.class);
		intent.putExtra("info", new ShakeItem(adapter.items.get(index).getAcAlias(), adapter.items.get(index).getAcctNo(),
				adapter.items.get(index).getAcctStatus(), adapter.items.get(index).getCount(), adapter.items.get(index)
						.getAcctType(), adapter.items.get(index).getIsCCYS(), adapter.items.get(index).getIsDefAcNo(),
				adapter.items.get(index).getDetaList(), adapter.items.get(index).getIsLast()));
		adapter.fragment.stopShaking();
		adapter.fragment.startActivityForResult(intent, 101);
	}
}
