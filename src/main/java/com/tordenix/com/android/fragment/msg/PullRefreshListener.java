/*
 * Connects the list's two pull gestures to loading, and both stamp the current time as the
 * last-updated label. Pulling down reloads page 1. Pulling up fetches the next page, or, once
 * pageNum has reached totalPage, runs RefreshTask, which shows a no-data toast and stops the
 * refresh.
 */
package com.tordenix.com.android.fragment.msg;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.brinevik.config.AppConfig;

final class PullRefreshListener implements OnRefreshListener2<ListView> {
    private final MsgListFragment fragment;

    PullRefreshListener(MsgListFragment msgListFragment) {
        fragment = msgListFragment;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = AppConfig.formatCurrentTime();
        // 显示下拉时间
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

        // 刷新数据
         fragment.loadMessages(true);
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = AppConfig.formatCurrentTime();
        // 显示下拉时间
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

        // 加载更多数据
        if (fragment.pageNum >= fragment.totalPage) {
            new RefreshTask(fragment).execute();
        } else {
            fragment.loadMessages(false);
        }
    }
}
