/*
 * Handles the discount list's pull gestures. Pulling down reloads page one with isClean set.
 * Pulling up loads the next page, or runs RefreshDataTask once pageNo has reached totalPages. Both
 * first stamp the loading label with the current time.
 */
package com.tordenix.com.android.fragment.bankcard;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.brinevik.config.AppConfig;

final class BankCardRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final BankCardDiscountFragment fragment;

    BankCardRefreshListener(BankCardDiscountFragment f) {
        fragment = f;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(AppConfig.formatCurrentTime());
        fragment.loadData("", false, true);
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(AppConfig.formatCurrentTime());
        // Example: pageNo 3 of 3 runs the task, while pageNo 2 of 3 requests page 3.
        if (fragment.pageNo >= fragment.totalPages)
        {
            (new RefreshDataTask(fragment, (byte)0)).execute(new Void[0]);
            return;
        } else
        {
            fragment.loadData("", true, false);
            return;
        }
    }
}
