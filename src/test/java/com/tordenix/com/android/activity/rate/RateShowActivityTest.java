/*
 * Robolectric tests for the exchange-rate list screen and its add screen. The tests drag rows to
 * reorder them, swipe them or press delete to remove them, and add currencies up to a limit of
 * ten. After each change they check both the visible list and what is stored in the "ratelist"
 * preferences, which a fresh screen reads back on start. Every step that can post work idles the
 * main looper before it asserts anything.
 */
package com.tordenix.com.android.activity.rate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.mobeta.android.dslv.DragSortListView;
import com.tordenix.com.R;
import com.tordenix.com.android.application.MyApplication;
import com.tordenix.com.android.entity.rate.RateMenuVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RateShowActivityTest {

	private static RateShowActivity open() {
		// setup() runs the activity through create, start and resume, and idling the looper lets
		// any posted list population finish, so callers can read rows straight away.
		RateShowActivity activity = Robolectric.buildActivity(RateShowActivity.class, new Intent()).setup().get();
		ShadowLooper.idleMainLooper();
		return activity;
	}

	private static DragSortListView list(RateShowActivity activity) {
		return (DragSortListView) activity.findViewById(R.id.exchange_rate_add_coin_list);
	}

	/**
	 * Packs the stored size and entry i into one string for compact asserts: size 10 with entry
	 * "1001" gives "10:1001", and an absent entry gives "10:null".
	 */
	private static String saved(int i) {
		SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences("ratelist", 0);
		return preferences.getInt("ratelist_size", 0) + ":" + preferences.getString("menuID" + i, null);
	}

	/** Presses on one row, moves to (x, y) and lets go, as a finger does. */
	private static void drag(ListView list, int row, float x, float y) {
		View child = list.getChildAt(row);
		// The press lands in the centre of the given row, horizontally centred, so the list sees a
		// touch on that row.
		float downX = list.getWidth() / 2f;
		float downY = child.getTop() + child.getHeight() / 2f;
		long time = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, downX, downY, 0));
		// One intermediate point halfway to the target comes before the target itself, with events
		// 50 ms apart, so the move arrives as a gesture rather than a single jump.
		list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, (downX + x) / 2, (downY + y) / 2, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(time, time + 150, MotionEvent.ACTION_UP, x, y, 0));
		// Lets the drop or remove handlers and any saving run before the caller asserts.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void dragReordersAndSwipeRemovesAndBothAreKept() {
		RateShowActivity activity = open();
		DragSortListView list = list(activity);
		assertEquals("nothing kept yet: the first ten currencies", 10, list.getCount());

		View third = list.getChildAt(2);
		// Row 0 (USD) is dropped on the centre of row 2, so GBP rises to 0 and USD sits at 2. The
		// stored values are numeric ids ("1001", "1000"), not the codes getMenuId returns, and the
		// size stays 10.
		drag(list, 0, list.getWidth() / 2f, third.getTop() + third.getHeight() / 2f);
		assertEquals("GBP", ((RateMenuVo) list.getItemAtPosition(0)).getMenuId());
		assertEquals("USD", ((RateMenuVo) list.getItemAtPosition(2)).getMenuId());
		assertEquals("10:1001", saved(0));
		assertEquals("10:1000", saved(2));

		// Moving row 1 to two pixels from the right edge at its own height is a swipe that removes
		// it. USD, at 2 before, shifts to 1, which is why saved(1) is "1000" with size 9.
		drag(list, 1, list.getWidth() - 2f, list.getChildAt(1).getTop() + list.getChildAt(1).getHeight() / 2f);
		assertEquals(9, list.getCount());
		assertEquals("9:1000", saved(1));

		// the delete button removes and saves too
		list.getChildAt(0).findViewById(R.id.imgbtn_exchange_coin_delete).performClick();
		// Deleting GBP at row 0 leaves USD first and a stored size of 8.
		assertEquals("8:1000", saved(0));

		// a new start reads the kept list
		MyApplication.getInstance().setRateMenus(null);
		// The application's in-memory menus were cleared just above, so this second screen can
		// only get its rows from the preferences, in the order they were kept.
		DragSortListView again = list(open());
		assertEquals(8, again.getCount());
		assertEquals("USD", ((RateMenuVo) again.getItemAtPosition(0)).getMenuId());
		assertEquals("NZD", ((RateMenuVo) again.getItemAtPosition(2)).getMenuId());
	}

	@Test
	public void theLastPairOfRenminbiRowsIsKept() {
		RuntimeEnvironment.getApplication().getSharedPreferences("ratelist", 0).edit().putInt("ratelist_size", 2)
				.putString("menuID0", "1014").putString("menuID1", "1015").commit();
		DragSortListView list = list(open());
		// The kept list holds only the two entries "1014" and "1015". Deleting the first still
		// leaves two rows and a stored size of 2, so the pair stays whole.
		list.getChildAt(0).findViewById(R.id.imgbtn_exchange_coin_delete).performClick();
		assertEquals(2, list.getCount());
		assertEquals("2:1014", saved(0));
	}

	@Test
	public void addPicksUpToTenAndReturnsThem() {
		SharedPreferences.Editor editor = RuntimeEnvironment.getApplication().getSharedPreferences("ratelist", 0).edit();
		editor.putInt("ratelist_size", 7);
		for (int i = 0; i < 7; i++) {
			// For i from 0 to 6 this stores "1000" to "1006", seven kept entries.
			editor.putString("menuID" + i, "100" + i);
		}
		editor.commit();
		RateShowActivity show = open();
		assertEquals(7, list(show).getCount());

		// The add screen is started for a result. Robolectric does not launch it, so the captured
		// request builds it directly below, and its result is handed back by hand.
		show.findViewById(R.id.leftBtn).performClick();
		Intent request = shadowOf(show).getNextStartedActivityForResult().intent;
		RateAddActivity add = Robolectric.buildActivity(RateAddActivity.class, request).setup().get();
		ShadowLooper.idleMainLooper();
		ListView offered = (ListView) add.findViewById(R.id.addListRateListView);
		assertEquals("14 offered less the 7 kept", 7, offered.getCount());
		// EUR, SGD and RMB (which adds the RMB/MOP and MOP/RMB pair): eleven, refused
		for (int row : new int[] {0, 1, 6}) {
			((CheckBox) offered.getChildAt(row).findViewById(R.id.cb_exchange_rate)).performClick();
		}
		// Seven kept plus EUR and SGD plus the two RMB rows make eleven, over ten. A dialog
		// appears and the application's list stays at 7.
		add.findViewById(R.id.rightBtn).performClick();
		assertNotNull(ShadowDialog.getLatestDialog());
		assertEquals(7, MyApplication.getInstance().getRateMenus().size());

		((CheckBox) offered.getChildAt(1).findViewById(R.id.cb_exchange_rate)).performClick();
		// Unticking SGD leaves 7 + 1 + 2 = 10, which is accepted with result code 1009.
		add.findViewById(R.id.rightBtn).performClick();
		assertEquals(1009, shadowOf(add).getResultCode());
		// The add screen's result is fed back to the list screen, which then shows ten rows. The
		// two new renminbi entries are stored last, at indexes 8 and 9.
		shadowOf(show).receiveResult(request, 1009, null);
		assertEquals(10, list(show).getCount());
		assertEquals("10:1014", saved(8));
		assertEquals("10:1015", saved(9));
	}

	@Test
	public void afterSwipingEveryRowAwayAllCurrenciesAreOfferedAgain() {
		RateShowActivity show = open();
		DragSortListView list = list(show);
		// Each swipe removes row 0, and the next row moves up to take its place, so ten passes
		// empty the default list.
		for (int i = 0; i < 10; i++) {
			drag(list, 0, list.getWidth() - 2f, list.getChildAt(0).getTop() + list.getChildAt(0).getHeight() / 2f);
		}
		assertEquals(0, list.getCount());
		show.findViewById(R.id.leftBtn).performClick();
		Intent request = shadowOf(show).getNextStartedActivityForResult().intent;
		RateAddActivity add = Robolectric.buildActivity(RateAddActivity.class, request).setup().get();
		// With nothing kept, none of the 14 currencies is held back.
		assertEquals(14, ((ListView) add.findViewById(R.id.addListRateListView)).getCount());
	}

	@Test
	public void rateListActivityOpens() {
		// Only checks that the screen builds and goes through setup without throwing.
		assertNotNull(Robolectric.buildActivity(RateListActivity.class).setup().get());
	}
}
