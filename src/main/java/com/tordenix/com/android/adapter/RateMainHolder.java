/*
 * Groups the row layout, flag icon and two text views of a rate row, together with the MsgAdapter
 * passed at construction.
 */
package com.tordenix.com.android.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class RateMainHolder {
	
	final MsgAdapter owner;
	
	/** 对应的Layout */
	LinearLayout rowLayout;
	
	ImageView flagIcon;
	
	TextView countryName;
	
	TextView currencyCode;
	
	public RateMainHolder(MsgAdapter msgAdapter) {
		this.owner = msgAdapter;
	}
}
