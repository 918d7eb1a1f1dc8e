/*
 * Moves the picker forward one month when next is clicked, clearing the highlighted choice and
 * asking refreshHandler to redraw the cells.
 */
package com.brinevik.android.view.calendarpicker;

import android.view.View;

import com.brinevik.android.view.weekselector.CalendarUtil;

import java.util.Calendar;

final class NextMonthListener implements View.OnClickListener{
	
	final CalendarPicker picker;
	
	NextMonthListener(CalendarPicker picker){
		this.picker=picker;
	}
	
	@Override
	 public final void onClick(View v) {
		picker.choiceCalendar.setTimeInMillis(0);
		// A month forward is one more month that may be gone back.
		CalendarUtil.maxMonthsBack++;
		picker.displayMonth++;		
		// The month index wraps from 11 to 0 and the year goes up, so December of year Y becomes
		// January of Y+1.
		if(picker.displayMonth==12) {
			picker.displayMonth=0;	
			picker.displayYear++;	
		}
		// The day is set to 1 first so a lenient Calendar cannot roll a day such as 31 into the
		// month after.
		picker.displayCalendar.set(Calendar.DAY_OF_MONTH, 1);
		picker.displayCalendar.set(Calendar.MONTH, picker.displayMonth);
		picker.displayCalendar.set(Calendar.YEAR, picker.displayYear);
		picker.resetToMonthStart();
		picker.refreshHandler.sendEmptyMessage(0); 
	 }
}
