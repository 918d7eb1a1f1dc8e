/*
 * On a pull-to-refresh gesture, stamps the header with the current time and reruns the online
 * number query in refresh mode, so its callback closes the indicator on success or failure.
 */
package com.tordenix.com.android.fragment.nodelist;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.brinevik.config.AppConfig;

/**
 * 列表刷新监听器
 */
final class PullRefreshListener
    implements PullToRefreshBase.OnRefreshListener<ListView>
{
    final OnlineNumberFragment fragment;

    PullRefreshListener(OnlineNumberFragment onlinenumberfragment)
    {
        fragment = onlinenumberfragment;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> pulltorefreshbase)
    {
        pulltorefreshbase.getLoadingLayoutProxy().setLastUpdatedLabel(AppConfig.formatCurrentTime());
        OnlineNumberFragment.reloadData(fragment);
    }
}
