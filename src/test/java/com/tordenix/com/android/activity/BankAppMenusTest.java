package com.tordenix.com.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.brinevik.config.AppConfig;
import com.tordenix.com.R;

import com.tordenix.com.android.dao.DynamicMenuDao;
import com.tordenix.com.android.fragment.web.WebViewFragment;
import com.tordenix.server.BankServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Menu 02001 opens the bank's mobile-banking page for this device; 02006 the card app, or its download when missing. */
@RunWith(RobolectricTestRunner.class)
public class BankAppMenusTest {
	/**
	 * The exact package and activity pair 02006 is expected to start; installedCardAppIsOpened
	 * registers this same pair.
	 */
	private static final ComponentName CARD_APP =
			new ComponentName("com.draneza.mopcard", "com.draneza.mopcard.ui.activity.SplashActivity");
	private Application app;
	private MainActivity main;

	@Before
	public void openHome() {
		app = RuntimeEnvironment.getApplication();
		new DynamicMenuDao(RuntimeEnvironment.getApplication()).clearAll(); // no menus left by earlier tests in this process
		// like a device: starting an activity that is not installed throws
		shadowOf(app).checkActivities(true);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Drains work that setup posted to the main looper, so the home screen is settled before a
		// menu message arrives.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void mobileBankingOpensTheLoginPageForAnUnboundDevice() throws InterruptedException {
		BankServer bank = BankServer.start(0);
		// AppConfig.baseUrl is static, so it is set before the message that makes the request.
		AppConfig.baseUrl = bank.baseUrl();
		// The device id sent with the request; the test expects the page for a device with no
		// binding.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "unbound-device");
		try {
			main.onMessage("02001");
			// The page needs real time to arrive, so the loop alternates 30 ms sleeps with
			// draining the main looper until a WebViewFragment is current or 10 s pass; on timeout
			// the assertions below fail.
			for (long end = System.currentTimeMillis() + 10000; !(main.getCurrentFragment() instanceof WebViewFragment)
					&& System.currentTimeMillis() < end; Thread.sleep(30)) {
				ShadowLooper.idleMainLooper();
			}
			Bundle page = main.getCurrentFragment().getArguments();
			// The fragment receives its page through the PageURL and Title bundle keys.
			assertEquals("https://mobile.bank.example/index.jsp", page.getString("PageURL"));
			assertEquals(main.getString(R.string.liudongyinhang), page.getString("Title"));
		} finally {
			bank.stop();
		}
	}

	@Test
	public void installedCardAppIsOpened() {
		PackageInfo cardApp = new PackageInfo();
		cardApp.packageName = CARD_APP.getPackageName();
		ActivityInfo splash = new ActivityInfo();
		splash.packageName = CARD_APP.getPackageName();
		splash.name = CARD_APP.getClassName();
		cardApp.activities = new ActivityInfo[] {splash};
		// With checkActivities(true) set in openHome, the start only succeeds because this package
		// and its activity are registered.
		shadowOf(app.getPackageManager()).installPackage(cardApp);
		main.onMessage("02006");
		// getNextStartedActivity returns the oldest recorded start, here the launch of the
		// registered splash activity.
		assertEquals(CARD_APP, shadowOf(main).getNextStartedActivity().getComponent());
	}

	@Test
	public void missingCardAppIsOfferedForDownload() throws InterruptedException {
		// Only the market URI is made resolvable; the app itself is left uninstalled, so 02006
		// asks instead of starting it.
		Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.draneza.mopcard"));
		ResolveInfo storeApp = new ResolveInfo();
		storeApp.activityInfo = new android.content.pm.ActivityInfo();
		storeApp.activityInfo.packageName = "store";
		storeApp.activityInfo.name = "store.Details";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(store, storeApp);

		main.onMessage("02006");
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		// BaseActivity drops a start within 500 ms (wall clock) of the last attempt, as a user's tap comes later
		Thread.sleep(600);
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent opened = shadowOf(main).getNextStartedActivity();
		// Only the data URI is compared; the opened intent's other fields are not checked.
		assertEquals(store.getData(), opened.getData());
	}
}
