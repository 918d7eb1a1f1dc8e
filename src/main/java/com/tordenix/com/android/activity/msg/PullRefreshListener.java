/*
 * Turns pull gestures on MsgListFragment's list into loads: pulling down reloads page 1, and
 * pulling up fetches the next page until the last known page. Both gestures first stamp the
 * current time as the last-updated label.
 */
package com.tordenix.com.android.activity.msg;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.brinevik.config.AppConfig;

final class PullRefreshListener implements OnRefreshListener2<ListView> {
	final MsgListFragment fragment;

	PullRefreshListener(MsgListFragment msgListFragment) {
		fragment = msgListFragment;
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(AppConfig.formatCurrentTime());
		fragment.loadData(true);
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(AppConfig.formatCurrentTime());
		// last page reached: only end the refresh and show the no-data hint
		if (fragment.pageNum >= fragment.totalPage) {
			// Example: pageNum 3 with totalPage 3 ends here, while pageNum 2 would load page 3
			// instead.
			new RefreshTask(fragment, (byte) 0).execute(new Void[0]);
		} else {
			fragment.loadData(false);
		}
	}
}
