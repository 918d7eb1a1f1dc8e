package com.tordenix.com.android.activity.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.brinevik.config.AppConfig;
import com.tordenix.com.android.dao.DynamicMenuDao;
import com.tordenix.server.BankServer;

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
	}

	@After
	public void stopServer() {
		bank.stop();
		AppConfig.sessionToken = version;
		AppConfig.isRooted = false;
		new DynamicMenuDao(RuntimeEnvironment.getApplication()).clearAll();
	}

	/** A client below the bank's minimum version: the splash offers only "update", which opens the download and ends the app. */
	@Test
	public void forcedUpdateStopsAtItsDialog() {
		AppConfig.sessionToken = "0.1.0";
		ManageActivity manage = Robolectric.buildActivity(ManageActivity.class).setup().get();
		Intent splash = Shadows.shadowOf(manage).getNextStartedActivity();
		FlashActivity flash = Robolectric.buildActivity(FlashActivity.class, splash).setup().get();
		long end = System.currentTimeMillis() + 10000;
		while (ShadowAlertDialog.getLatestAlertDialog() == null && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			SystemClock.sleep(50);
		}
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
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
}
