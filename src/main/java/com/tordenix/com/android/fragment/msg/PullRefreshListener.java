package com.tordenix.com.android.fragment.msg;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.k;
import com.brinevik.config.AppConfig;

final class PullRefreshListener implements k<ListView> {
    private final MsgListFragment fragment;

    PullRefreshListener(MsgListFragment msgListFragment) {
        fragment = msgListFragment;
    }

    /**
     * Pulling to refresh reloads from page 1.
     */
    @Override
    public final void a(PullToRefreshBase<ListView> refreshView) {
        String label = AppConfig.formatCurrentTime();
        // 显示下拉时间
        refreshView.h().a(label);

        // 刷新数据
         fragment.loadMessages(true);
    }

    /**
     * Fetches the next page only while pageNum is below totalPage. At 3 of 3, RefreshTask runs
     * instead; it sends no request and only ends the indicator.
     */
    @Override
    public final void b(PullToRefreshBase<ListView> refreshView) {
        String label = AppConfig.formatCurrentTime();
        // 显示下拉时间
        refreshView.h().a(label);

        // 加载更多数据
        if (fragment.pageNum >= fragment.totalPage) {
            new RefreshTask(fragment).execute();
        } else {
            fragment.loadMessages(false);
        }
    }
}
