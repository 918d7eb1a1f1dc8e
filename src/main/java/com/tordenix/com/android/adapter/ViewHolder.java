package com.tordenix.com.android.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Child views of one announcement row, found once at inflation and kept as its tag.
 */
final class ViewHolder {
	final MsgAdapter adapter;
	LinearLayout background;
	TextView title;
	TextView time;
	ImageView arrow;

	ViewHolder(MsgAdapter adapter) {
		this.adapter = adapter;
	}
}
