/*
 * Holds the four views of one merchant row, found once in BankCardAdapter.getView and reattached
 * to recycled rows through the view tag.
 */
package com.tordenix.com.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class BankCardHolder {
	
	final BankCardAdapter owner;
	
	ImageView shopImage;//店家图片
	TextView nameText;//商户名称
	TextView shopText;//商户地址
	TextView detailText;//商户电话
	
	public BankCardHolder(BankCardAdapter bankCardAdapter) {
		this.owner = bankCardAdapter;
	}
}
