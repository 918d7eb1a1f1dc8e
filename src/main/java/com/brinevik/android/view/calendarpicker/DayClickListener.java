/*
 * Turns a tap on a date cell into a javascript: URL loaded in the picker's WebView, which calls
 * callbackFunction with the result key and the cell's yyyy-MM-dd date, and then posts a task that
 * hides the panel.
 */
package com.brinevik.android.view.calendarpicker;

import com.brinevik.android.view.weekselector.OnSelectListener;

final class DayClickListener implements OnSelectListener {

	private String dateKey;

	final CalendarPicker picker;
	
	public DayClickListener(CalendarPicker picker,String key) {
		this.picker=picker;
		this.dateKey = key;
	}

	/**
	 * 当日期单元格被选定时
	 * 
	 */
	@Override
	public final void onSelected() {
		picker.webView.loadUrl("javascript:"+picker.callbackFunction+"("+quoteJs(picker.resultKey)+","+quoteJs(dateKey)+")");
		picker.uiHandler.post(new HidePanelTask(picker));
	} 

	private static String quoteJs(String value) {
		String text = String.valueOf(value);
		StringBuilder sb = new StringBuilder(text.length() + 2);
		sb.append('\'');
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c < 0x80 && (Character.isLetterOrDigit(c) || c == '-' || c == '_' || c == ' ' || c == '.' || c == ':')) {
				sb.append(c);
			} else {
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		sb.append('\'');
		return sb.toString();
	}
}
