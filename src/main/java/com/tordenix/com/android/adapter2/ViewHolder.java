/*
 * Holds the views of one adapter row so GuiyuanjiAdapter.getView can reuse them from the row's
 * tag.
 */
package com.tordenix.com.android.adapter2;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class ViewHolder {
	final GuiyuanjiAdapter adapter;
	TextView address;
	TextView bankName;
	TextView distance;
	TextView fax;
	TextView phone;
	LinearLayout typeLayout;

	public ViewHolder(GuiyuanjiAdapter adapter) {
		this.adapter = adapter;
	}
}
