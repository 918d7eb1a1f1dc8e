/*
 * Tests CalendarPlugin, which takes option strings from a WebView page, shows a month calendar or
 * a date picker, and answers by loading a javascript: URL into that WebView. The calendar popup is
 * taken as the last view added to the window manager, and its day cells are found by walking the
 * view tree. The picker is driven through its DatePicker and OK button. After each action the main
 * looper is idled so that posted callbacks have run before the asserts.
 */
package com.brinevik.android.plugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.brinevik.R;
import com.brinevik.android.view.weekselector.DateCellView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CalendarPluginTest {

	private Activity activity;
	private WebView webView;
	private CalendarPlugin plugin;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		webView = new WebView(activity);
		plugin = new CalendarPlugin(activity, webView);
	}

	@Test
	public void tappingADayCallsBackWithThatDateAndHidesThePanel() {
		View popup = showCalendar();
		List<DateCellView> cells = new ArrayList<DateCellView>();
		collectCells(popup, cells);
		// 42 cells make six rows of seven days.
		assertEquals(42, cells.size());

		// the grid starts on the Monday before 1 December 2026 (a Tuesday): 30 November
		long now = SystemClock.uptimeMillis();
		// Index 16 counts from 30 November, so it is 16 December; an ACTION_UP alone is enough to
		// select it.
		cells.get(16).onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
		ShadowLooper.idleMainLooper();
		// The callback gets the id passed in and the date as yyyy-MM-dd, and the panel is hidden
		// afterwards.
		assertEquals("javascript:onDate('startDate','2026-12-16')", shadowOf(webView).getLastLoadedUrl());
		assertEquals(View.GONE, popup.findViewById(R.id.calendar_panel).getVisibility());
	}

	@Test
	public void calendarGoesBackElevenMonthsAtMost() {
		View popup = showCalendar();
		// Twelve steps back from December 2026 would reach December 2025, but the month label
		// stops at January 2026, eleven months back.
		for (int i = 0; i < 12; i++) {
			popup.findViewById(R.id.prev_button).performClick();
		}
		ShadowLooper.idleMainLooper();
		// The label shows the month without a leading zero.
		assertEquals("2026-1", ((TextView) popup.findViewById(R.id.month_label)).getText().toString());
		// a month forward may be gone back again
		popup.findViewById(R.id.next_button).performClick();
		popup.findViewById(R.id.prev_button).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("2026-1", ((TextView) popup.findViewById(R.id.month_label)).getText().toString());
	}

	@Test
	public void datePickerCallsBackWithAPickedDateInsideMinMax() {
		// The picker opens at 2020-05-10 with a range of 2020-01-01 to 2020-12-31, and the '@' in
		// the callback is replaced by the picked date in quotes.
		Dialog dialog = pick("2020-07-01");
		assertEquals("javascript:setDate('2020-07-01')", shadowOf(webView).getLastLoadedUrl());
		// the numeric month labels sit on the month picker, whatever order the locale gives the pickers
		NumberPicker month = (NumberPicker) dialog.findViewById(Resources.getSystem().getIdentifier("month", "id", "android"));
		assertEquals("12", month.getDisplayedValues()[11]);
	}

	@Test
	public void datePickerRejectsADateOutsideMinMax() {
		pick("2021-01-05");
		// Outside the range, nothing is loaded into the WebView and a toast shows the rejected
		// date between two string resources.
		assertEquals(null, shadowOf(webView).getLastLoadedUrl());
		assertEquals(activity.getString(R.string.date_out_of_range_prefix) + "2021-01-05"
				+ activity.getString(R.string.date_out_of_range_suffix), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aDateTextInAnotherFormatOpensNoPicker() {
		// Only yyyy-MM-dd text opens a picker; slashes leave no dialog at all.
		plugin.showdatepick("{text:'2020/05/10',callback:'setDate(@)',max:'2020-12-31',min:'2020-01-01'}");
		ShadowLooper.idleMainLooper();
		assertEquals(null, ShadowDialog.getLatestDialog());
	}

	private View showCalendar() {
		plugin.showCalendarView("{id:'startDate',toDay:'2026-12-16',callback:'onDate'}");
		ShadowLooper.idleMainLooper();
		WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
		return windows.get(windows.size() - 1);
	}

	private Dialog pick(String date) {
		plugin.showdatepick("{text:'2020-05-10',callback:'setDate(@)',max:'2020-12-31',min:'2020-01-01'}");
		Dialog dialog = ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, hence the minus one: "2020-07-01" becomes
		// updateDate(2020, 6, 1).
		String[] parts = date.split("-");
		((DatePicker) dialog.findViewById(R.id.date_picker)).updateDate(Integer.parseInt(parts[0]),
				Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
		dialog.findViewById(R.id.date_picker_ok).performClick();
		ShadowLooper.idleMainLooper();
		return dialog;
	}

	/**
	 * Depth-first walk that collects every DateCellView and does not look inside one.
	 */
	private static void collectCells(View view, List<DateCellView> cells) {
		if (view instanceof DateCellView) {
			cells.add((DateCellView) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectCells(((ViewGroup) view).getChildAt(i), cells);
			}
		}
	}
}
