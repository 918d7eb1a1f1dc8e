/*
 * Dismisses the adapter's popup if it is showing, then passes the stored selectedMercId to the
 * adapter's CareListener, which is null if no row was clicked yet.
 */
package com.tordenix.com.android.adapter;

import android.view.View;

final class BankCardCareListener implements View.OnClickListener {//取消关注
	final BankCardAdapter owner;

	BankCardCareListener(BankCardAdapter bankCardAdapter) {
		this.owner = bankCardAdapter;
	}

	@Override
	public final void onClick(View v) {
		if (owner.popupWindow.isShowing()) {// 隐藏window
			owner.popupWindow.dismiss();
		}
		owner.careListener.onCare(owner.selectedMercId);
	}
}
