/*
 * Restyles the three query tabs of the online number screen. Message 0 selects the area tab, 1 the
 * nearby tab and 2 the history tab; any other value is ignored. The selected tab is disabled, gets
 * the counter_lingcun_text_bg background and selectedTextColor. The other two tabs are enabled
 * with no background and normalTextColor.
 */
package com.tordenix.com.android.fragment.nodelist;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.tordenix.com.R;

/**
 * 查询方式切换Handler
 */
final class TabSwitchHandler extends Handler
{
    final OnlineNumberFragment fragment;

    TabSwitchHandler(OnlineNumberFragment onlinenumberfragment, Looper looper)
    {
        // The looper sets the thread that runs handleMessage; the fragment passes the main looper.
        super(looper);
        fragment = onlinenumberfragment;
    }

    @Override
    public final void handleMessage(Message message)
    {
        switch (message.what)
        {
        default:
            return;

        case 0:
            // Only the area tab shows searchLayout; messages 1 and 2 hide it again.
            fragment.searchLayout.setVisibility(View.VISIBLE);
            // Disabling the active tab keeps a second tap from re-sending the same query.
            fragment.areaTab.setEnabled(false);
            fragment.areaTab.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.counter_lingcun_text_bg));
            fragment.areaTab.setTextColor(fragment.selectedTextColor);
            fragment.nearTab.setTextColor(fragment.normalTextColor);
            fragment.historyTab.setTextColor(fragment.normalTextColor);
            fragment.nearTab.setEnabled(true);
            fragment.nearTab.setBackgroundDrawable(null);
            fragment.historyTab.setEnabled(true);
            fragment.historyTab.setBackgroundDrawable(null);
            return;

        case 1:
            // Nearby: hides the search layout and marks the nearby tab active.
            fragment.searchLayout.setVisibility(View.GONE);
            fragment.areaTab.setEnabled(true);
            fragment.areaTab.setBackgroundDrawable(null);
            fragment.areaTab.setTextColor(fragment.normalTextColor);
            fragment.nearTab.setEnabled(false);
            fragment.nearTab.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.counter_lingcun_text_bg));
            fragment.nearTab.setTextColor(fragment.selectedTextColor);
            fragment.historyTab.setEnabled(true);
            fragment.historyTab.setBackgroundDrawable(null);
            fragment.historyTab.setTextColor(fragment.normalTextColor);
            return;

        case 2:
            // History: hides the search layout and marks the history tab active.
            fragment.searchLayout.setVisibility(View.GONE);
            fragment.areaTab.setEnabled(true);
            fragment.areaTab.setBackgroundDrawable(null);
            fragment.areaTab.setTextColor(fragment.normalTextColor);
            fragment.nearTab.setEnabled(true);
            fragment.nearTab.setBackgroundDrawable(null);
            fragment.nearTab.setTextColor(fragment.normalTextColor);
            fragment.historyTab.setEnabled(false);
            fragment.historyTab.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.counter_lingcun_text_bg));
            fragment.historyTab.setTextColor(fragment.selectedTextColor);
            return;
        }
    }
}
