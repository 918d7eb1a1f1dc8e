/*
 * Handles pull-down on the followed-products list. It stamps the loading header with the current
 * time from AppConfig.formatCurrentTime and reloads through fragment.refreshCareList.
 */
package com.tordenix.com.android.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.brinevik.config.AppConfig;

/**
 * 已关注产品列表的下拉刷新监听
 */
final class CareRefreshListener implements OnRefreshListener<ListView> {
	
	final CareListFragment fragment;

	CareRefreshListener(CareListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// 设置最新的更新时间  
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(AppConfig.formatCurrentTime());
		fragment.refreshCareList();
	}
}
