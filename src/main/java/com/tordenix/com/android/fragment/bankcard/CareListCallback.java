/*
 * Handles the attention_list.do reply for BankCardCareFragment. On success it shows the list
 * views, replaces the fragment's cares with the returned entries and notifies the adapter. On
 * finish it dismisses the progress dialog and ends the pull-to-refresh. onSuccess assumes the
 * parsed object is a BankCardCareList.
 */
package com.tordenix.com.android.fragment.bankcard;

import android.view.View;

import com.tordenix.com.android.entity.bankcard.BankCardCare;
import com.tordenix.com.android.entity.bankcard.BankCardCareList;
import com.tordenix.com.net.JsonResponseHandler;

import java.util.Iterator;
import java.util.List;

final class CareListCallback extends JsonResponseHandler {

	final BankCardCareFragment owner;
	private final boolean reload;
	private final boolean refreshing;

	CareListCallback(BankCardCareFragment bankCardCareFragment, Class<?> entityClass,
			boolean flag) {
		super(entityClass);
		this.owner = bankCardCareFragment;
		// reload is always true, so each success replaces the list and onFinish always calls
		// careListView.onRefreshComplete().
		reload = true;
		refreshing = flag;
	}

	public final void onFinish() {
		super.onFinish();
		owner.dismissProgressDialog();
		if (reload || refreshing) {
			this.owner.careListView.onRefreshComplete();
		}
	}

	public final void onSuccess(Object obj) {
		BankCardCareList bankCardCareList = (BankCardCareList) obj;
		List<BankCardCare> careList = bankCardCareList.getList();
		String str = "银行卡优惠返回：" + (careList == null ? 0 : careList.size());
		// The list views are shown even when the reply holds no entries.
		owner.topTitleLayout.setVisibility(View.VISIBLE);
		owner.careListView.setVisibility(View.VISIBLE);
		owner.noContentLayout.setVisibility(View.GONE);
		owner.noContentText.setVisibility(View.GONE);
		// A null list leaves cares untouched, yet the adapter is still notified.
		if (careList != null) {
			if (reload) {
				owner.cares.clear();
			}
			Iterator<BankCardCare> iterator = careList.iterator();
			while (iterator.hasNext()) {
				owner.cares.add(iterator.next());
			}
		}
		owner.adapter.notifyDataSetChanged();
	}

	public final void onFailure(String s, String s1) {
		String str = "银行卡优惠返回错误信息：" + s1;
	}
}
