/*
 * Closes the bank card popup when the click comes from the cancel button or the popup's background
 * view; clicks from views with any other id are ignored.
 */
package com.tordenix.com.android.adapter;

import android.view.View;

import com.tordenix.com.R;

public final class DialogDismissListener implements View.OnClickListener {

	final BankCardAdapter owner;

	public DialogDismissListener(BankCardAdapter bankCardAdapter) {
		this.owner = bankCardAdapter;
	}

	@Override
	public final void onClick(View v) {
		if (v.getId() == R.id.btn_pro_cancel) {
			if (owner.popupWindow.isShowing()) {// 隐藏window
				owner.popupWindow.dismiss();
			}
		} else if (v.getId() == R.id.fragment_pro_dismiss) {
			if (owner.popupWindow.isShowing()) {
				owner.popupWindow.dismiss();
			}
		}
	}
}
