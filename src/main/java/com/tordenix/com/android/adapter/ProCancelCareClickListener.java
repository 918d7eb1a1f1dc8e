/*
 * Handles the popup's cancel-favourite button: it closes the popup if it is showing, then reports
 * to the adapter's ProCancelCareCallback the product id that the last ProItemClickListener click
 * stored on the adapter.
 */
package com.tordenix.com.android.adapter;

import android.view.View;

/**
 * 取消收藏
 *
 */
final class ProCancelCareClickListener implements View.OnClickListener {
    final ProCareAdapter adapter;

    ProCancelCareClickListener(ProCareAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.popupWindow.isShowing()) {
            adapter.popupWindow.dismiss();
        }
        adapter.cancelCareCallback.onProCancelCare(adapter.proId);
    }
}
