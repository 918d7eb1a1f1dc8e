/*
 * Handles a pull-to-refresh on the care list: it stamps the header's last-updated label with the
 * current time, then reloads through loadCares(false), whose callback ends the indicator.
 */
package com.tordenix.com.android.fragment.bankcard;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.brinevik.config.AppConfig;

final class CareRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final BankCardCareFragment owner;

	CareRefreshListener(BankCardCareFragment careFragment) {
		owner = careFragment;
	}

	@Override
	public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(AppConfig.formatCurrentTime());
		owner.loadCares(false);
	}
}
