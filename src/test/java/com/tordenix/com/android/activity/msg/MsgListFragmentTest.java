/*
 * Exercises the announcements list against a BankServer, parameterized so every test runs twice:
 * once on the screen MainActivity opens for menu 04001 and once on fragment.msg.MsgListFragment
 * pushed directly. @Before points the app at the server by typing its URL into SetIpActivity,
 * opens the chosen screen and waits for the first page to appear. The tests then drive
 * pull-to-refresh, the search popup and row taps, and use await to idle the main looper until each
 * server reply reaches the list. Rows are counted and read through the ListView adapter, shifted
 * by one for the pull header.
 */
package com.tordenix.com.android.activity.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brinevik.config.AppConfig;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tordenix.com.R;
import com.tordenix.com.android.activity.MainActivity;
import com.tordenix.com.android.activity.SetIpActivity;
import com.tordenix.com.android.fragment.BaseFragment;
import com.tordenix.com.android.fragment.MsgContentFragment;
import com.tordenix.com.android.fragment.web.WebViewFragment;
import com.tordenix.server.BankServer;

import java.util.Arrays;
import java.util.Collection;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The announcements list (menu 04001) against the bank stand-in (page size 4, five announcements),
 * on both copies of the screen: activity.msg (the one the menu opens) and fragment.msg.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class MsgListFragmentTest {
	/**
	 * The name pattern puts the copy string into each run's display name.
	 */
	@ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
	public static Collection<Object[]> screens() {
		return Arrays.asList(new Object[] { "activity.msg" }, new Object[] { "fragment.msg" });
	}

	private final boolean menuCopy;
	private BankServer server;
	private MainActivity main;
	private View screen;
	private PullToRefreshListView list;

	public MsgListFragmentTest(String copy) {
		menuCopy = copy.equals("activity.msg");
	}

	@Before
	public void openAnnouncements() throws InterruptedException {
		server = BankServer.start(0);
		// Set before any screen is built, so both runs start from the same language setting.
		AppConfig.language = "0";
		SetIpActivity setIp = Robolectric.buildActivity(SetIpActivity.class).setup().get();
		((EditText) setIp.findViewById(R.id.ip_set_edit)).setText(server.baseUrl());
		// The update click is how the test points the app at this server before MainActivity is
		// built.
		setIp.findViewById(R.id.ip_set_btn_update).performClick();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		if (menuCopy) {
			main.onMessage("04001");
		} else {
			// Only the directly pushed fragment gets pageIndex 1 beforehand; the menu path is left
			// to set its own state.
			AppConfig.pageIndex = 1;
			main.pushFragment(new com.tordenix.com.android.fragment.msg.MsgListFragment());
		}
		// Runs the pending fragment transaction, so getCurrentFragment returns the new screen with
		// its view.
		ShadowLooper.idleMainLooper();
		screen = main.getCurrentFragment().getView();
		list = (PullToRefreshListView) screen.findViewById(R.id.msg_list_activity_listView);
		await(() -> rows() == 4);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Idles the main looper until the screen shows what the server's reply brings. */
	private static void await(BooleanSupplier shown) throws InterruptedException {
		// Up to 100 rounds of 50 ms, about five seconds, idling the main looper each round so
		// posted replies are delivered; the final assert fails with a message if the condition
		// never held.
		for (int i = 0; i < 100 && !shown.getAsBoolean(); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		assertTrue("not shown in time", shown.getAsBoolean());
	}

	/** Rows shown, less the pull header and footer. */
	private int rows() {
		ListView rows = list.getRefreshableView();
		// A list with no adapter yet counts as zero rows; an adapter count of 6, for example,
		// gives 4 rows.
		return rows.getAdapter() == null ? 0 : rows.getAdapter().getCount() - 2;
	}

	private String title(int row) {
		ListView rows = list.getRefreshableView();
		// Position row + 1 skips the header at index 0; a fresh row view is built from the adapter
		// rather than read off the screen.
		View view = rows.getAdapter().getView(row + 1, null, rows);
		return ((TextView) view.findViewById(R.id.msg_list_adapter_title)).getText().toString();
	}

	/** Scrolls to the end the pull goes to, then drags past it and lets go. */
	private void pull(boolean down) {
		ListView rows = list.getRefreshableView();
		// For a pull down, -1 checks whether the list can still scroll up, so the loop stops at
		// the top; a pull up uses 1 and stops at the bottom.
		int direction = down ? -1 : 1;
		// At most 50 steps of 100 px, stopping as soon as the list cannot scroll further that way.
		for (int i = 0; i < 50 && rows.canScrollVertically(direction); i++) {
			rows.scrollListBy(direction * 100);
		}
		long t = SystemClock.uptimeMillis();
		// A pull down drags from y 150 to 300 and a pull up from 150 to 0; ACTION_UP at the end
		// point releases the pull.
		float y = down ? 300 : 0;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 150, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, y, 0));
	}

	private PopupWindow search(String text) {
		screen.findViewById(R.id.rightBtn).performClick();
		// Fetched as the latest popup the application shadow recorded after the rightBtn click.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		((EditText) popup.getContentView().findViewById(R.id.edit_search_info)).setText(text);
		popup.getContentView().findViewById(R.id.imgbtn_search_info).performClick();
		return popup;
	}

	private BaseFragment tap(int row) {
		ListView rows = list.getRefreshableView();
		// Position and id both use row + 1, the same header offset as title.
		rows.performItemClick(rows.getAdapter().getView(row + 1, null, rows), row + 1, row + 1);
		ShadowLooper.idleMainLooper();
		return main.getCurrentFragment();
	}

	@Test
	public void pullUpLoadsTheNextPageUntilTheLastAndPullDownReloads() throws InterruptedException {
		assertEquals(main.getString(R.string.MsgListActivity_gonggao), ((TextView) screen.findViewById(R.id.topTitle)).getText().toString());
		assertEquals("系統維護通知", title(0));

		// Pulling up at the bottom loads page two, which adds only the fifth row.
		pull(false);
		await(() -> rows() == 5);
		assertEquals("服務收費調整", title(4));

		// A second pull up finds nothing more: the list stays at five rows and a no-data toast is
		// shown.
		pull(false);
		await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(main.getString(R.string.yinhangka_chanpin_no_data), ShadowToast.getTextOfLatestToast());
		assertEquals(5, rows());

		// Pulling down reloads from page one, so the list is back to four rows.
		pull(true);
		await(() -> rows() == 4);
	}

	@Test
	public void searchNarrowsTheListAndNoMatchSaysNoMessages() throws InterruptedException {
		PopupWindow popup = search("防騙");
		await(() -> rows() == 1);
		assertEquals("防騙提示", title(0));
		// A search that finds rows closes its popup.
		assertFalse(popup.isShowing());

		search("沒有這則");
		TextView none = (TextView) screen.findViewById(R.id.msg_list_activity_noMsg);
		await(() -> none.getVisibility() == View.VISIBLE);
		assertEquals(main.getString(R.string.msg_no_message), none.getText().toString());
		// With no match the list is hidden and the noMsg text is shown in its place.
		assertEquals(View.GONE, list.getVisibility());
	}

	@Test
	public void aLinkedRowOpensItsPageAndAPlainRowItsText() throws InterruptedException {
		// Row 1 has a link, so its tap pushes a WebViewFragment loading the server's explain page;
		// row 0 has none and opens MsgContentFragment with its title and body.
		BaseFragment page = tap(1);
		assertTrue(page instanceof WebViewFragment);
		WebView web = (WebView) page.getView().findViewById(R.id.webView);
		assertEquals(server.baseUrl() + "page/explain/explain.html", shadowOf(web).getLastLoadedUrl());
		main.popFragment();

		BaseFragment text = tap(0);
		assertTrue(text instanceof MsgContentFragment);
		assertEquals("系統維護通知", ((TextView) text.getView().findViewById(R.id.fragment_msg_title)).getText().toString());
		assertEquals("12 月 20 日凌晨系統維護。", ((TextView) text.getView().findViewById(R.id.fragment_msg_content)).getText().toString());
		// Both taps are reported to the server, and the first recorded click must start with
		// "A02:".
		await(() -> server.messageClicks.size() == 2);
		assertTrue(server.messageClicks.get(0).startsWith("A02:"));
	}
}
