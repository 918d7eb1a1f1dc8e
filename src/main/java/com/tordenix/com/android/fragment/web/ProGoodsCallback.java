/*
 * Handles the server reply for a product button. On success it switches the tapped view to the
 * goods_img drawable and appends the fragment's proGoodsId to the comma-separated pro_list_good
 * preference. Success and failure both dismiss the fragment's progress dialog.
 */
package com.tordenix.com.android.fragment.web;

import android.content.SharedPreferences;
import android.view.View;

import com.tordenix.com.R;
import com.tordenix.com.net.JsonResponseHandler;

/**
 * 点赞
 */
final class ProGoodsCallback extends JsonResponseHandler {
	private final View view;

	final BankCardClickListener owner;

	ProGoodsCallback(final BankCardClickListener owner, Class clazz, View v) {
		super(clazz);
		this.owner = owner;
		view = v;
	}

	@Override
	public void onSuccess(Object data) {
		view.setBackgroundResource(R.drawable.goods_img);
		// The fragment opens prefs in initData only for type 2 pages, where the file is
		// goodID_List_pro, so it is non-null only on those pages.
		SharedPreferences.Editor editor = owner.fragment.prefs.edit();
		String list = owner.fragment.prefs.getString("pro_list_good", null);
		if (list == null) {
			editor.putString("pro_list_good", owner.fragment.proGoodsId);
			editor.commit();
		} else {
			// Prefixing the id with a comma keeps the stored list comma-separated: stored "4,9"
			// plus id "12" becomes "4,9,12". The first id ever stored is written with no comma.
			StringBuffer sb= new StringBuffer(owner.fragment.proGoodsId);
		    sb.insert(0, ",");
			editor.putString("pro_list_good", list+sb.toString());
			editor.commit();
		}
		owner.fragment.dismissProgressDialog();
	}

	@Override
	public void onFailure(String errCode, String errMsg) {
		owner.fragment.dismissProgressDialog();

	}

}
