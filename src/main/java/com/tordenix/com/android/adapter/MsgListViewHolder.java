/*
 * Caches a message row's child views for MsgListAdapter so a recycled row can be rebound without
 * looking them up again; the adapter fills the fields after inflating the row.
 */
package com.tordenix.com.android.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class MsgListViewHolder {
	final MsgListAdapter adapter;
	LinearLayout background;
	TextView titleView;
	TextView timeView;
	ImageView arrowView;

	public MsgListViewHolder(MsgListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

}
