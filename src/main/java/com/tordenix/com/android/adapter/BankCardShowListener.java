/*
 * Bound to one row position; a click shows the adapter's current popup centred over the clicked
 * view and records that row's merchant id for the popup's care and web buttons.
 */
package com.tordenix.com.android.adapter;

import android.view.Gravity;
import android.view.View;

final class BankCardShowListener implements View.OnClickListener {
	private final int position;

	BankCardShowListener(BankCardAdapter bankCardAdapter, int position) {
		this.owner = bankCardAdapter;
		this.position = position;
	}

	final BankCardAdapter owner;

	@Override
	public final void onClick(View v) {
		owner.popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);// 设置popUpWindow位置
		owner.selectedMercId = owner.cards.get(position).getMERC_ID();
	}
}
