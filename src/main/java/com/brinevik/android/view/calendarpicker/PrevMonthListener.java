/*
 * Moves the picker back one month when previous is clicked, but only while the shared allowance
 * CalendarUtil.maxMonthsBack is above zero, then clears the choice and redraws the cells.
 */
package com.brinevik.android.view.calendarpicker;

import android.view.View;

import com.brinevik.android.view.weekselector.CalendarUtil;

import java.util.Calendar;

final class PrevMonthListener implements View.OnClickListener{
	
	final CalendarPicker picker;
	
	PrevMonthListener(CalendarPicker picker){
		this.picker=picker;
	}
	
	@Override
	 public final void onClick(View v) {
		
		// After show sets the allowance to 11, eleven clicks bring it to 0 and a twelfth does
		// nothing; each forward click adds one more.
		if(CalendarUtil.maxMonthsBack>0) {
			CalendarUtil.maxMonthsBack--;
			if(CalendarUtil.maxMonthsBack>=0){
				picker.choiceCalendar.setTimeInMillis(0);
				picker.displayMonth--;	
				// The month index wraps from 0 to 11 and the year goes down by one.
				if(picker.displayMonth==-1){
					picker.displayMonth=11;
					picker.displayYear--;
				}
				// The day is set to 1 before month and year, so the change cannot overflow, and
				// the time is zeroed.
				picker.displayCalendar.set(Calendar.DAY_OF_MONTH, 1);
				picker.displayCalendar.set(Calendar.MONTH, picker.displayMonth);
				picker.displayCalendar.set(Calendar.YEAR, picker.displayYear);
				picker.displayCalendar.set(Calendar.HOUR_OF_DAY, 0);
				picker.displayCalendar.set(Calendar.MINUTE, 0);
				picker.displayCalendar.set(Calendar.SECOND, 0);
				picker.displayCalendar.set(Calendar.MILLISECOND, 0);
				picker.resetToMonthStart();
				picker.refreshHandler.sendEmptyMessage(0); 
			}
		}
	 }
}
