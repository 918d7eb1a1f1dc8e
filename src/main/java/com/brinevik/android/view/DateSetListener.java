/*
 * A callback that receives the year, month and day picked in a DatePicker.
 */
package com.brinevik.android.view;

import android.widget.DatePicker;

public interface DateSetListener { 
	/**
	 * 得到日期
	 */
	void onDateSet(DatePicker view, int year, int month, int day);
}
