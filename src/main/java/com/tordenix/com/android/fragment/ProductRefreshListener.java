/*
 * Handles both pull directions on the product list. Pulling down reloads page 1 as a refresh.
 * Pulling up requests the next page, or, once pageNo has reached totalPage, runs RefreshDataTask
 * to show a no-more-data toast and end the animation.
 */
package com.tordenix.com.android.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.brinevik.config.AppConfig;

/**
 * 产品与服务的下拉上拉监听
 */
final class ProductRefreshListener implements OnRefreshListener2<ListView>{

	final ProductServiceFragment fragment;

	ProductRefreshListener(ProductServiceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.pageNo = 1;
		// 设置最新的更新时间  
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(AppConfig.formatCurrentTime());
		fragment.requestProducts("", false, true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 设置最新的更新时间  
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(AppConfig.formatCurrentTime());
		// For example, on page 2 of 3 this requests page 3, while on page 3 of 3 it only shows the
		// toast.
		if(fragment.pageNo >= fragment.totalPage) {
			new RefreshDataTask(fragment).execute();
		}else {
			fragment.requestProducts("", true, false);
		}
	}

}
