/*
 * A Handler for which every message, whatever its content, redraws the picker's date cells through
 * refreshDays on the Looper of the thread that created the picker.
 */
package com.brinevik.android.view.calendarpicker;

import android.os.Handler;
import android.os.Message;

import com.brinevik.android.view.finacncialcalendar.vo.CalendarViewListVo;

import java.util.ArrayList;

final class UpdateHandler extends Handler {
	
	final CalendarPicker picker;
	
	UpdateHandler(CalendarPicker picker){
		this.picker=picker;
	}
	
 
    

	/**
	 * 接受UI线程刷新消息
	 */
	@Override
	public final void handleMessage(Message msg) {
		ArrayList<CalendarViewListVo> dateSet = picker.dataList;
		picker.refreshDays(); 
	}
}
