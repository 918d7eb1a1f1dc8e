/*
 * View holder for one history row: TwoDimensionalCodeHistoryAdapter fills its four text views once
 * per inflated row and stores the holder as that row's tag.
 */
package com.tordenix.com.android.fragment.web;

import android.widget.TextView;

/**
 * 自定义适配器的所有控件
 */
public final class HistoryItemHolder {

	/** 日期 **/
	TextView dateText;
	/** 时间 **/
	TextView timeText;
	/** 金额 **/
	TextView moneyText;
	/** 付款人 **/
	TextView peopleText;

	final TwoDimensionalCodeHistoryAdapter adapter;

	public HistoryItemHolder(final TwoDimensionalCodeHistoryAdapter adapter) {
		super();
		this.adapter = adapter;
	}

}
