package com.brinevik.android.view.weekselector;

import android.app.Activity;
import android.widget.LinearLayout;

import java.util.Calendar;

/**
 * Shared sizes, colours and helpers of the calendar views
 */
public final class CalendarUtil {

	/** Screen width in pixels and the side of one date cell */
	public static int screenWidth = 0;
	public static int cellSize = 0;

	/** How many more months the panel may still go back */
	public static int maxMonthsBack = 11;

	/** The day given by the page, at noon */
	public static long selectedTimeMillis = 0;

	/** Length of the fade-in when a cell is touched, in milliseconds */
	public static int animationDuration = 300;

	/** Colours, set by CalendarPicker from the calendar_* colour resources */
	public static int colorNormal;
	public static int colorSelected;
	public static int colorMarked;
	public static int colorChecked;
	public static int colorPressed;
	public static int colorLeftDot;
	public static int colorRightDot;
	public static int colorTitle;
	public static int colorWeekday;

	/**
	 * A full-width LinearLayout with the given orientation
	 */
	public static LinearLayout createLayout(int orientation, Activity activity) {
		LinearLayout layout = new LinearLayout(activity);
		layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		layout.setOrientation(orientation);
		return layout;
	}

	/**
	 * Number of days of a month
	 * 
	 * @param month
	 *            month in range [1..12]
	 */
	public static int daysInMonth(int year, int month) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year, month - 1, 1);
		return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	public static Calendar newCalendar() {
		return Calendar.getInstance();
	}
}
