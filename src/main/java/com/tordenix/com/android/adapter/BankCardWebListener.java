/*
 * Dismisses the adapter's popup when it is showing, then hands selectedMercId, set by the last row
 * click, to the adapter's WebListener.
 */
package com.tordenix.com.android.adapter;

import android.view.View;

/**
 * 展示web界面
 */
final class BankCardWebListener implements View.OnClickListener {
	final BankCardAdapter owner;

	BankCardWebListener(BankCardAdapter bankCardAdapter) {
		this.owner = bankCardAdapter;
	}

	@Override
	public final void onClick(View v) {
		if (owner.popupWindow.isShowing()) {// 隐藏window
			owner.popupWindow.dismiss();
		}
		owner.webListener.onWeb(owner.selectedMercId);
	}
}
