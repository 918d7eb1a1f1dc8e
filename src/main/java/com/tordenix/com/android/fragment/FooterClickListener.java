/*
 * Footer tap handler that asks ProductServiceFragment2 for the next page, with no keyword, by
 * loading with isLoadingMore set.
 */
package com.tordenix.com.android.fragment;

import android.view.View;

// 点击列表底部时加载下一页
final class FooterClickListener implements View.OnClickListener {

	final ProductServiceFragment2 product;

	FooterClickListener(ProductServiceFragment2 product) {
		this.product = product;
	}

	@Override
	public void onClick(View v) {
		product.loadProducts("", true, false);
	}
}
