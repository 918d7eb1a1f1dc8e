/*
 * Receives the followed-products reply that CareListFragment.refreshCareList posts, parsed as a
 * ProCareList. On success it shows the list layout, clears the fragment's shared careList, appends
 * the returned items and notifies the adapter. A null list leaves the items as they were. onFinish
 * closes the progress dialog and ends the pull-to-refresh animation.
 */
package com.tordenix.com.android.fragment;

import android.view.View;

import com.tordenix.com.android.entity.pro.ProCare;
import com.tordenix.com.android.entity.pro.ProCareList;
import com.tordenix.com.net.JsonResponseHandler;

import java.util.List;

final class CareListCallback extends JsonResponseHandler {
	final CareListFragment fragment;
	private final boolean isRefresh;

	CareListCallback(CareListFragment fragment, Class<?> clasz) {
		super(clasz);
		this.fragment = fragment;
		isRefresh = true;
	}

	@Override
	public void onFinish() {
		super.onFinish();
		fragment.dismissProgressDialog();
		if(isRefresh) {
			fragment.pullListView.onRefreshComplete();
		}
	}

	@Override
	public void onSuccess(Object obj) {
		List<ProCare> newBankCardList = ((ProCareList) obj).getList();
		// 列表布局可见
		fragment.titleLayout.setVisibility(View.VISIBLE);
		fragment.pullListView.setVisibility(View.VISIBLE);
		fragment.noContentLayout.setVisibility(View.GONE);
		fragment.noContentText.setVisibility(View.GONE);
		if (newBankCardList != null) {
			if(isRefresh) {
				fragment.careList.clear();
			}
			for(ProCare careCard : newBankCardList) {
				fragment.careList.add(careCard);
			}
		}
		fragment.adapter.notifyDataSetChanged();
	}

	@Override
	public void onFailure(String statusCode, String error_msg) {}

}
