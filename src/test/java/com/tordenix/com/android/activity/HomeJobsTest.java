/*
 * Robolectric tests of the home screen's jobs, run against a local BankServer: tabs and grid
 * tiles, favourite slots, language change, the saved server address, the integrity check, banners
 * and quitting. Every test reaches MainActivity through laterStart. That helper stores a returning
 * user's preferences, builds ManageActivity, follows its intent to FlashActivity and that one's
 * intent to the home, then idles the looper. The static helpers next, idle, fragment and touch
 * poll and drive the UI. Setup and teardown put back the static AppConfig fields and AppStart home
 * state that the tests change, so one run does not affect the next.
 */
package com.tordenix.com.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinevik.config.AppConfig;
import com.tordenix.com.R;
import com.tordenix.com.android.activity.guide.FlashActivity;
import com.tordenix.com.android.activity.guide.ManageActivity;
import com.tordenix.com.android.activity.rate.RateActvity;
import com.tordenix.com.android.application.AppSession;
import com.tordenix.com.android.fragment.favourite.FirstMenuFragment;
import com.tordenix.com.android.fragment.favourite.MainFragment;
import com.tordenix.com.android.fragment.web.WebViewFragment;
import com.tordenix.com.utils.DynamicMenuManager;
import com.tordenix.com.utils.SecurePreferences;
import com.tordenix.com.AppStart;
import com.tordenix.server.BankServer;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The home screen's jobs, reached from the launcher on a later start (guide and terms already seen). */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
	private BankServer bank;

	@Before
	public void startServer() throws Exception {
		bank = BankServer.start(0);
		AppConfig.baseUrl = bank.baseUrl();
		AppConfig.isConnected = false; // as in a fresh process: a push registration of an earlier test may have left it raised
	}

	@After
	public void stopServer() {
		bank.stop();
		// Undoes the static state these tests change: AppStart's home, the language set by the
		// English test, and the isLocked flag set by the tile test.
		AppStart.leaveHome();
		AppConfig.language = "0";
		AppConfig.isLocked = false;
	}

	/**
	 * Idles the main looper before each look and sleeps 50 ms between looks. It returns null once
	 * timeoutMs has passed, so assertNull(next(...)) checks that nothing more was started in that
	 * window.
	 */
	static Intent next(Activity activity, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		while (true) {
			ShadowLooper.idleMainLooper();
			Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
			if (intent != null || System.currentTimeMillis() > end) {
				return intent;
			}
			SystemClock.sleep(50);
		}
	}

	/**
	 * Idles in 50 ms steps for at least ms milliseconds and always runs at least once, even for 0,
	 * so answers posted to the main looper get handled.
	 */
	static void idle(long ms) {
		long end = System.currentTimeMillis() + ms;
		do {
			ShadowLooper.idleMainLooper();
			SystemClock.sleep(50);
		} while (System.currentTimeMillis() < end);
	}

	/** A later start: the launcher goes through the splash straight to the home screen. */
	static MainActivity laterStart() {
		// These three preferences describe a returning user, so the splash routes straight to
		// MainActivity, as the assertion below checks.
		SecurePreferences.putString("APP_VERSION", AppConfig.sessionToken);
		SecurePreferences.putBoolean("isFirstLogin", false);
		SecurePreferences.putBoolean("agreeTerms", true);
		ManageActivity manage = Robolectric.buildActivity(ManageActivity.class).setup().get();
		FlashActivity flash = Robolectric.buildActivity(FlashActivity.class, next(manage, 1000)).setup().get();
		// The splash gets up to 10 s because it routes only after its server data is stored; the
		// manager's hand-off gets 1 s.
		Intent home = next(flash, 10000);
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
		// 1.5 s of idling lets the home's startup requests finish before a test inspects it.
		idle(1500);
		return main;
	}

	static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
		// Returns the first fragment of the requested type that the support manager holds; if none
		// is there, the AssertionError names the type.
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return type.cast(f);
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	static void touch(View view) {
		// A zero-time ACTION_UP at (0,0), for views that are driven by touch events rather than by
		// performClick.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	/** The life tab shows the second grid page and is highlighted; its "FX rates" tile opens the rate board. */
	@Test
	public void tabAndTileOpenTheFeature() {
		AppConfig.isLocked = true; // as a push of type 1 leaves it: the card offers tile is marked
		MainActivity main = laterStart();
		main.findViewById(R.id.main_lin_life).performClick();
		ShadowLooper.idleMainLooper();
		// The life tab moves the main fragment's pager to page 2. Its text takes the
		// main_bottom_down colour while the favourites text does not.
		assertEquals(2, fragment(main, MainFragment.class).getViewPager().getCurrentItem());
		int selected = main.getResources().getColor(R.color.main_bottom_down);
		assertEquals(selected, ((TextView) main.findViewById(R.id.main_lin_life_text)).getCurrentTextColor());
		assertFalse(selected == ((TextView) main.findViewById(R.id.main_lin_myFavourite_text)).getCurrentTextColor());
		GridView grid = (GridView) fragment(main, FirstMenuFragment.class).getView().findViewById(R.id.grid_menu);
		int rates = -1;
		// Remembers the position of the 外匯牌價 tile and checks that only the 信用卡優惠 tile shows its
		// grid_item_img mark, the one the raised isLocked flag brings.
		for (int i = 0; i < grid.getChildCount(); i++) {
			String name = ((TextView) grid.getChildAt(i).findViewById(R.id.txt_item)).getText().toString();
			if ("外匯牌價".equals(name)) {
				rates = i;
			}
			assertEquals(name, "信用卡優惠".equals(name) ? View.VISIBLE : View.INVISIBLE,
					grid.getChildAt(i).findViewById(R.id.grid_item_img).getVisibility());
		}
		// Position and id are both the child index, which is what the grid's item listener
		// receives for a tap on that tile.
		grid.performItemClick(grid.getChildAt(rates), rates, rates);
		Intent opened = next(main, 1000);
		assertEquals(RateActvity.class.getName(), opened.getComponent().getClassName());
		// A second look within 200 ms must find nothing, so the tap starts exactly one activity.
		assertNull("opened once", next(main, 200));
	}

	/** "+" picks a menu into the first slot (kept for the next start), its tile opens the feature once, long press and X remove it. */
	@Test
	public void addOpenAndRemoveAFavourite() {
		MainActivity main = laterStart();
		View add = main.findViewById(R.id.item_myfavourite_add1);
		assertEquals(View.VISIBLE, add.getVisibility());
		add.performClick();
		Intent pick = next(main, 1000);
		assertEquals(MainMenuAddActivity.class.getName(), pick.getComponent().getClassName());
		MainMenuAddActivity picker = Robolectric.buildActivity(MainMenuAddActivity.class, pick).setup().get();
		ListView list = (ListView) picker.findViewById(R.id.listview_main_menu_add);
		for (int i = 0; i < list.getChildCount(); i++) {
			if ("產品與服務".equals(((TextView) list.getChildAt(i).findViewById(R.id.txt_item_add_menu)).getText().toString())) {
				list.getChildAt(i).findViewById(R.id.listview_item_main_menu_lin).performClick();
			}
		}
		picker.findViewById(R.id.rightBtn).performClick();
		// The picker's result is handed to main by hand: the code and intent recorded in the
		// picker's shadow are passed to receiveResult for the original request intent.
		Shadows.shadowOf(main).receiveResult(pick, Shadows.shadowOf(picker).getResultCode(), Shadows.shadowOf(picker).getResultIntent());
		ShadowLooper.idleMainLooper();
		TextView slot = (TextView) main.findViewById(R.id.txt_favurite_id1);
		assertEquals("產品與服務", slot.getText().toString());
		// Finishing the home and starting again checks that the slot is restored from stored
		// state, not only kept in the view.
		main.finish();
		main = laterStart();
		assertEquals("kept", "產品與服務", ((TextView) main.findViewById(R.id.txt_favurite_id1)).getText().toString());

		main.findViewById(R.id.item_myfavourite_id1).performClick();
		Intent opened = next(main, 1000);
		assertEquals(ProductAndService.class.getName(), opened.getComponent().getClassName());
		assertNull("opened once", next(main, 300));

		// A long press shows img_fav_del1. Clicking it empties the slot, shows the add button
		// again and leaves DynamicMenuManager with no secondary menus.
		main.findViewById(R.id.item_myfavourite_id1).performLongClick();
		View delete = main.findViewById(R.id.img_fav_del1);
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, main.findViewById(R.id.item_myfavourite_add1).getVisibility());
		assertTrue(DynamicMenuManager.getInstance(main).getSecondaryMenus().isEmpty());
	}

	/** The drawer's language item, English: the tab texts and the menu names turn English. */
	@Test
	public void englishChangesNativeTexts() {
		MainActivity main = laterStart();
		TextView favourites = (TextView) main.findViewById(R.id.main_lin_myFavourite_text);
		assertEquals("我的最愛", favourites.getText().toString());
		// This row is driven by the touch helper's ACTION_UP, which opens ChangeLanquageActivity.
		touch(main.findViewById(R.id.layout_language_login));
		Intent pick = next(main, 1000);
		ChangeLanquageActivity language = Robolectric.buildActivity(ChangeLanquageActivity.class, pick).setup().get();
		language.findViewById(R.id.enBtn).performClick();
		Shadows.shadowOf(main).receiveResult(pick, Shadows.shadowOf(language).getResultCode(), Shadows.shadowOf(language).getResultIntent());
		// Idling 500 ms lets the home apply the result before the tab text is read; enBtn leaves
		// AppConfig.language at "1".
		idle(500);
		assertEquals("1", AppConfig.language);
		assertEquals("Favourites", favourites.getText().toString());
		main.findViewById(R.id.main_lin_life).performClick();
		ShadowLooper.idleMainLooper();
		GridView grid = (GridView) fragment(main, FirstMenuFragment.class).getView().findViewById(R.id.grid_menu);
		// The second idle lets the grid lay out its children before getChildAt(0) is read.
		ShadowLooper.idleMainLooper();
		assertEquals("Card Offers", ((TextView) grid.getChildAt(0).findViewById(R.id.txt_item)).getText().toString());
	}

	/** The address saved in the settings screen is the one the next start (the application's onCreate) uses. */
	@Test
	public void savedServerAddressIsUsedAtTheNextStart() {
		SetIpActivity setIp = Robolectric.buildActivity(SetIpActivity.class).setup().get();
		((EditText) setIp.findViewById(R.id.ip_set_edit)).setText(bank.baseUrl());
		setIp.findViewById(R.id.ip_set_btn_update).performClick();
		// A different address is set first, so the assertion can only pass if onCreate loads the
		// one SetIpActivity saved.
		AppConfig.baseUrl = "http://127.0.0.1:1/";
		RuntimeEnvironment.getApplication().onCreate();
		assertEquals(bank.baseUrl(), AppConfig.baseUrl);
		assertNotNull(laterStart());
	}

	/** The home's integrity check passes against the bank; a tampered answer shows the tamper dialog, whose button quits. */
	@Test
	public void tamperedAnswerEndsInTheTamperDialog() {
		MainActivity main = laterStart();
		assertNull("the check passed", ShadowAlertDialog.getLatestAlertDialog());
		// Encrypting four made-up entries replaces signInfos and randomCodes, so the next
		// checkClient call gets an answer the check rejects.
		main.encryptSignInfos(new ArrayList<String>(Arrays.asList("a", "b", "c", "d")));
		main.checkClient(main.signInfos, main.randomCodes);
		idle(1000);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The negative button is the tamper dialog's quit action, which leaves the home finishing.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(main.isFinishing());
	}

	/** The home's carousel shows the server's home banners (the splash routes once they are stored); a tap opens the page. */
	@Test
	public void homeShowsTheServersBanners() {
		MainActivity main = laterStart();
		assertEquals(2, ((ViewGroup) main.findViewById(R.id.redLayout)).getChildCount());
		((ViewGroup) main.findViewById(R.id.ViewFlow)).getChildAt(0).performClick();
		ShadowLooper.idleMainLooper();
		// Tapping the first banner puts a WebViewFragment into mContains instead of starting
		// another activity.
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.mContains) instanceof WebViewFragment);
	}

	/** Back on the home asks to quit; yes ends the session and closes the home. */
	@Test
	public void backOnTheHomeAsksToQuit() {
		MainActivity main = laterStart();
		// Raised here so the final assertion can show that confirming the quit puts it back to 0.
		AppSession.retryCount = 1;
		main.onBackPressed();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(main.isFinishing());
		assertEquals(0, AppSession.retryCount);
		assertFalse(AppConfig.isRooted);
	}
}
