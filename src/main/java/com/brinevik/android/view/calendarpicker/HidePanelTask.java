/*
 * A Runnable posted after a date is chosen; it sets the calendar panel to GONE when it is VISIBLE.
 */
package com.brinevik.android.view.calendarpicker;

import android.view.View;

final class HidePanelTask implements Runnable {
	final CalendarPicker picker;
	
	HidePanelTask(CalendarPicker picker){
		this.picker=picker;
	}

	@Override
	public final void run() {
		if(picker.calendarPanel.getVisibility()==View.VISIBLE){
			picker.calendarPanel.setVisibility(View.GONE);	
		}
	} 
}
