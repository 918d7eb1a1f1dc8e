package com.tordenix.com.android.activity.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.brinevik.config.AppConfig;
import com.tordenix.com.android.activity.GalleryActivity;
import com.tordenix.com.android.activity.WebViewActivity;
import com.tordenix.com.android.dao.DynamicMenuDao;
import com.tordenix.com.utils.SecurePreferences;
import com.tordenix.server.BankServer;

import java.io.File;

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

@RunWith(RobolectricTestRunner.class)
public class StartChecksTest {
	private BankServer bank;
	private String version;

	@Before
	public void startServer() throws Exception {
		bank = BankServer.start(0);
		AppConfig.baseUrl = bank.baseUrl();
		AppConfig.isConnected = false; // as in a fresh process: a push registration of an earlier test may have left it raised
		version = AppConfig.sessionToken;
		// a fresh install (the preferences outlive a test in this process)
		SecurePreferences.putString("APP_VERSION", "0.0.0");
		SecurePreferences.putBoolean("isFirstLogin", true);
		SecurePreferences.putBoolean("agreeTerms", false);
		SecurePreferences.putBoolean("AGREE_ROOT", false);
	}

	@After
	public void stopServer() {
		bank.stop();
		AppConfig.sessionToken = version;
		AppConfig.isRooted = false;
		// the splash never reached the home, which would have taken ManageActivity's first-run mark
		SecurePreferences.putBoolean("firstRun", false);
		new DynamicMenuDao(RuntimeEnvironment.getApplication()).clearAll();
	}

	private static FlashActivity splash() {
		ManageActivity manage = Robolectric.buildActivity(ManageActivity.class).setup().get();
		return Robolectric.buildActivity(FlashActivity.class, Shadows.shadowOf(manage).getNextStartedActivity()).setup().get();
	}

	private static AlertDialog dialog() {
		long end = System.currentTimeMillis() + 10000;
		while (ShadowAlertDialog.getLatestAlertDialog() == null && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			SystemClock.sleep(50);
		}
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	private static Intent next(Activity activity) {
		long end = System.currentTimeMillis() + 10000;
		Intent intent;
		while ((intent = Shadows.shadowOf(activity).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			SystemClock.sleep(50);
		}
		return intent;
	}

	/** One of the su paths the splash looks for ("data/local/su" is relative to the working directory). */
	private static File su() throws Exception {
		File su = new File("data/local/su");
		su.getParentFile().mkdirs();
		su.createNewFile();
		return su;
	}

	private static void remove(File su) {
		su.delete();
		su.getParentFile().delete();
		su.getParentFile().getParentFile().delete();
	}

	/** On a rooted device the splash warns first; "agree" is remembered and the start goes on, "reject" quits. */
	@Test
	public void rootWarning() throws Exception {
		File su = su();
		try {
			FlashActivity rejected = splash();
			dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			ShadowLooper.idleMainLooper();
			assertTrue(rejected.isFinishing());

			ShadowAlertDialog.reset();
			FlashActivity agreed = splash();
			dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			assertEquals(GalleryActivity.class.getName(), next(agreed).getComponent().getClassName());

			ShadowAlertDialog.reset();
			assertEquals("the terms, not yet agreed", WebViewActivity.class.getName(), next(splash()).getComponent().getClassName());
			assertNull("agreed once", ShadowAlertDialog.getLatestAlertDialog());
		} finally {
			remove(su);
		}
	}

	/** A client below the bank's minimum version: the splash offers only "update", which opens the download and ends the app. */
	@Test
	public void forcedUpdateStopsAtItsDialog() {
		AppConfig.sessionToken = "0.1.0";
		FlashActivity flash = splash();
		AlertDialog dialog = dialog();
		assertNotEquals("no way past", View.VISIBLE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent download = Shadows.shadowOf(flash).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertTrue(download.getDataString().startsWith(bank.baseUrl()));
		assertTrue(flash.isFinishing());
		SystemClock.sleep(300);
		ShadowLooper.idleMainLooper();
		assertNull(Shadows.shadowOf(flash).getNextStartedActivity());
	}

	/** A client between the minimum and the latest version is offered the update; "cancel" goes on with the start. */
	@Test
	public void optionalUpdateCanBeSkipped() {
		AppConfig.sessionToken = "0.9.5";
		FlashActivity flash = splash();
		dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertEquals(GalleryActivity.class.getName(), next(flash).getComponent().getClassName());
	}
}
