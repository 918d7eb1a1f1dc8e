/*
 * Handles the popup's browse button: it closes the popup if it is showing, then passes the
 * detailUrl and proId last stored by ProItemClickListener to the adapter's ProGoWebCallback.
 */
package com.tordenix.com.android.adapter;

import android.view.View;

/**
 * 浏览
 */
final class ProGoWebClickListener implements View.OnClickListener {
    final ProCareAdapter adapter;

    ProGoWebClickListener(ProCareAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.popupWindow.isShowing()) {
            adapter.popupWindow.dismiss();
        }
        adapter.goWebCallback.onProGoWeb(adapter.detailUrl, adapter.proId);
    }
}
