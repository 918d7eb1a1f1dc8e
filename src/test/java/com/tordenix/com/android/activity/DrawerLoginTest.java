/*
 * Exercises the login drawer of MainActivity against a bank server: before each test the device is
 * bound as LoginSteps' user, then each test opens a home screen, acts through its drawer or
 * lifecycle, and checks dialogs, drawer texts and AppSession values. Dialogs and started screens
 * arrive after background work, so checks go through LoginSteps.waitFor, which drains the main
 * looper until a condition holds or 10 s pass. After each test the server stops, the session is
 * reset to logged out and unbound, and the idle timeout goes back to 300000 ms.
 */
package com.tordenix.com.android.activity;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.brinevik.config.AppConfig;
import com.tordenix.com.R;
import com.tordenix.com.android.activity.user.LoginBindActivity;
import com.tordenix.com.android.activity.user.LoginSteps;
import com.tordenix.com.android.application.AppSession;
import com.tordenix.server.BankServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DrawerLoginTest {
	private BankServer bank;

	@Before
	public void bindAndLogIn() throws Exception {
		bank = BankServer.start(0);
		// Gives the device this test class's own id and a logged-out session; bind then submits
		// the bind form with the captcha the server issued.
		LoginSteps.useBank(bank, "i10drawer01");
		LoginSteps.bind(bank);
		// screens earlier tests built are never stopped: count only this test's home screen
		BaseActivity.startedCount = 0;
	}

	@After
	public void stopBank() {
		bank.stop();
		LoginSteps.forget();
		// timeoutMillis is static; anIdleTimeoutLeadsToTheLoginScreen lowers it to 100 ms, so it
		// is restored here for later tests.
		IdleTimeoutThread.timeoutMillis = 300000L;
	}

	private static AlertDialog latestDialog() {
		// Runs pending main-thread work first, so a dialog posted from a callback is already the
		// latest one.
		ShadowLooper.idleMainLooper();
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	/** The home screen with its drawer opened by the login icon. */
	private static MainActivity openDrawer() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		// The login icon opens the drawer, whose views the callers read right after.
		home.findViewById(R.id.imgbtn_login).performClick();
		return home;
	}

	private static String message(AlertDialog dialog) {
		return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}

	@Test
	public void logsOutFromTheDrawer() {
		MainActivity home = openDrawer();
		// The bound user WECTEST111 is shown with its first two and last two characters kept and
		// four stars between: WE****11.
		assertEquals("WE****11", home.userNameText.getText().toString());
		assertEquals(home.getString(R.string.login_menu_anquantuichu), home.logoutButton.getText().toString());
		assertEquals(home.getString(R.string.login_menu_shequxiaoxi),
				((TextView) home.findViewById(R.id.login_menu_item_03)).getText().toString());

		long now = SystemClock.uptimeMillis();
		// The logout row is pressed with a lone ACTION_UP touch at (1,1) rather than performClick.
		home.logoutButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
		LoginSteps.waitFor("the logout question", () -> latestDialog() != null && latestDialog().isShowing());
		assertEquals(home.getString(R.string.MainActivity_querentuichu), message(latestDialog()));
		latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		// The button's label turning into the login text marks the logged-out drawer.
		LoginSteps.waitFor("the logged-out drawer",
				() -> home.getString(R.string.LoginBindActivity_denglu).equals(home.logoutButton.getText().toString()));
		assertEquals(0, AppSession.retryCount);
		// forget sets "1" for an unbound session and the bound one holds "0", so logging out must
		// leave it at "0".
		assertEquals("logout keeps the binding", "0", AppSession.getInstance().getLanguageCode());
	}

	@Test
	public void unbindsFromTheDrawer() {
		MainActivity home = openDrawer();
		long now = SystemClock.uptimeMillis();
		home.findViewById(R.id.layout_binder_login).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
		LoginSteps.waitFor("the unbind question", () -> latestDialog() != null && latestDialog().isShowing()
				&& home.getString(R.string.MainActivity_shifoujiebang).equals(message(latestDialog())));
		latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		// Unbinding is done once the language code is back to "1", the unbound value forget also
		// sets.
		LoginSteps.waitFor("the unbound drawer", () -> "1".equals(AppSession.getInstance().getLanguageCode()));
		assertEquals(0, AppSession.retryCount);
		assertEquals(home.getString(R.string.login_menu_bind), ((TextView) home.findViewById(R.id.txt_login_bind)).getText().toString());
	}

	@Test
	public void anIdleTimeoutLeadsToTheLoginScreen() {
		// 100 ms instead of 300000, so the idle thread fires while the activity sits stopped.
		IdleTimeoutThread.timeoutMillis = 100;
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		home.pause().stop();
		// AppConfig.isUploading turning true is what shows the idle timeout fired.
		LoginSteps.waitFor("the idle timeout", () -> AppConfig.isUploading);
		assertEquals(0, AppSession.retryCount);

		// The notice appears once the stopped activity comes back to the foreground.
		home.restart().start().resume();
		LoginSteps.waitFor("the timeout notice", () -> latestDialog() != null && latestDialog().isShowing());
		assertEquals(home.get().getString(R.string.BaseActivity_youyujinchangshijianweicaozuo), message(latestDialog()));
		latestDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // its only button, "OK"

		Intent next = LoginSteps.nextStarted(home.get());
		assertEquals(LoginBindActivity.class.getName(), next.getComponent().getClassName());
		// method 1 opens LoginBindActivity for password login; bind in LoginSteps opens it with
		// method 0.
		assertEquals("password login for the bound user", 1, next.getIntExtra("method", -1));
	}

	@Test
	public void theGestureSwitchTurnsGestureLoginOff() {
		// Cells on the 3x3 grid: 0 top-left, 4 centre, 8 bottom-right, 5 middle-right; setGesture
		// returns once the token is "1".
		LoginSteps.setGesture(0, 4, 8, 5);
		MainActivity home = openDrawer();
		home.findViewById(R.id.imgbtn_gurest).performClick();
		// The switch sets the token to "2"; here retryCount ends at 1, against 0 in the other
		// flows.
		LoginSteps.waitFor("password login chosen", () -> "2".equals(AppSession.getInstance().getToken()));
		assertEquals(1, AppSession.retryCount);
	}

	/** The server's 005 (the login idle too long) to the gesture switch: the timeout notice, whose OK ends the session. */
	@Test
	public void anExpiredSessionShowsTheTimeoutNotice() {
		LoginSteps.setGesture(0, 4, 8, 5);
		MainActivity home = openDrawer();
		// Ages the server's sessions by 60, so the switch's request finds the login expired and
		// gets the 005 answer.
		bank.ageSessions(60);
		home.findViewById(R.id.imgbtn_gurest).performClick();
		LoginSteps.waitFor("the timeout notice", () -> latestDialog() != null && latestDialog().isShowing()
				&& home.getString(R.string.MainActivity_dengluchaoshi).equals(message(latestDialog())));
		latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(0, AppSession.retryCount);
		// After the expired request the token is still "1".
		assertEquals("gesture login stays on", "1", AppSession.getInstance().getToken());
	}
}
