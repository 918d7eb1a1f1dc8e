/*
 * Row click handler for ProCareAdapter: it shows the adapter's current popup centred with no
 * offset, using the clicked view for its window, and stores that row's detail URL and id on the
 * adapter for the popup's buttons.
 */
package com.tordenix.com.android.adapter;

import android.view.Gravity;
import android.view.View;

/**
 * pop显示
 *
 */
final class ProItemClickListener implements View.OnClickListener {
    final ProCareAdapter adapter;
    private final int position;

    ProItemClickListener(ProCareAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        adapter.detailUrl = adapter.cares.get(position).getPREF_DETI_URL();
        adapter.proId = adapter.cares.get(position).getPREF_ID();
    }
}
