/*
 * A Runnable that show posts last; it sets the calendar panel back to VISIBLE when it is GONE, for
 * example after a selection hid it.
 */
package com.brinevik.android.view.calendarpicker;

import android.view.View;

final class ShowPanelTask implements Runnable {
	final CalendarPicker picker;
	
	ShowPanelTask(CalendarPicker picker){
		this.picker=picker;
		
	}

	@Override
	public final void run() {
		if(picker.calendarPanel.getVisibility()==View.GONE){
			picker.calendarPanel.setVisibility(View.VISIBLE);	
		}
		
	}
}
