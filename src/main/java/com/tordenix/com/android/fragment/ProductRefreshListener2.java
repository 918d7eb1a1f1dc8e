/*
 * Drives the product list's pull-to-refresh. Pulling down reloads page 1 in refresh mode. Pulling
 * up loads the next page or, on the last page, runs RefreshDataTask2 to end the indicator with a
 * no-data message.
 */
package com.tordenix.com.android.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.brinevik.config.AppConfig;

	final class ProductRefreshListener2 implements PullToRefreshBase.OnRefreshListener2<ListView> {

		final ProductServiceFragment2 fragment;

		ProductRefreshListener2(ProductServiceFragment2 product) {
			this.fragment = product;
		}

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refView) {
			fragment.pageNo = 1;
			refView.getLoadingLayoutProxy().setLastUpdatedLabel(AppConfig.formatCurrentTime());
			fragment.loadProducts("", false, true);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refView) {

			refView.getLoadingLayoutProxy().setLastUpdatedLabel(AppConfig.formatCurrentTime());

			// Example: pageNo 3 with totalPages 3 has no further page, while pageNo 2 of 3 makes
			// loadProducts request page 3.
			if (fragment.pageNo >= fragment.totalPages) {
				new RefreshDataTask2(fragment).execute();
			}

			else {
				fragment.loadProducts("", true, false);

			}
		}
	}
