/*
 * Holds the three TextViews of one online-number row so OnlineNumberAdapter can rebind a recycled
 * row without repeating findViewById.
 */
package com.tordenix.com.android.adapter;

import android.widget.TextView;

/**
 * @详细描述: ViewHolder
 *
 */
final class OnlineNumberViewHolder {
	final OnlineNumberAdapter adapter;

	TextView areaNameView;
	TextView queueCountView;
	TextView distanceView;

	OnlineNumberViewHolder(OnlineNumberAdapter adapter) {
		super();
		this.adapter = adapter;
	}

}
