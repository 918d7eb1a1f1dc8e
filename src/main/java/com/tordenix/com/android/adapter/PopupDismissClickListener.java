/*
 * Closes the ProCareAdapter's current popup when either the cancel button or the dismiss area is
 * clicked; clicks on any other view id do nothing.
 */
package com.tordenix.com.android.adapter;

import android.view.View;

import com.tordenix.com.R;

/**
 * @详细描述: 关闭pop监听
 *
 */
public final class PopupDismissClickListener implements View.OnClickListener {
	final ProCareAdapter adapter;

	public PopupDismissClickListener(ProCareAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// The isShowing check keeps dismiss from being called on a popup that is already closed.
		if (v.getId() == R.id.btn_pro_cancel) {
			if (adapter.popupWindow.isShowing()) {
				adapter.popupWindow.dismiss();
			}
		} else if (v.getId() == R.id.fragment_pro_dismiss) {
			if (adapter.popupWindow.isShowing()) {
				adapter.popupWindow.dismiss();
			}
		}
	}
}
