/*
 * Checks the update offer of the about-us screen against a fresh BankServer, with AppConfig
 * pointed at it. The test lowers the installed version held in AppConfig.sessionToken and taps the
 * version row. It polls for the dialog whose positive button carries the update label, then
 * follows that button to a view intent under the server's base URL. The AppConfig fields are
 * static and shared by the process, so the teardown puts the token back.
 */
package com.tordenix.com.android.fragment.aboutus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.brinevik.config.AppConfig;
import com.tordenix.com.R;
import com.tordenix.com.android.dao.DynamicMenuDao;
import com.tordenix.com.android.activity.MainActivity;
import com.tordenix.server.BankServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AboutUsFragmentTest {
	private BankServer bank;
	/**
	 * Read when the test instance is created, before the test changes it, so stopBank can restore
	 * the token for later tests in the same process.
	 */
	private final String installed = AppConfig.sessionToken;

	@Before
	public void startBank() {
		// The server's address is read back through baseUrl() rather than assumed.
		bank = BankServer.start(0);
		new DynamicMenuDao(RuntimeEnvironment.getApplication()).clearAll(); // no menus left by earlier tests in this process
		// Set before MainActivity is built, so the screen's requests go to this server.
		AppConfig.baseUrl = bank.baseUrl();
	}

	@After
	public void stopBank() {
		bank.stop();
		AppConfig.sessionToken = installed;
	}

	@Test
	public void anOlderVersionIsOfferedTheUpdate() throws InterruptedException {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.onMessage("04002");
		ShadowLooper.idleMainLooper();
		assertTrue(main.getCurrentFragment() instanceof AboutUsFragment);

		AppConfig.sessionToken = "0.9.5"; // the bank's latest is 1.0.0
		main.findViewById(R.id.layout_about_us_version).performClick();
		AlertDialog offer = null;
		// Polls for up to 10 seconds, idling the looper and sleeping 30 ms between checks. The
		// dialog is recognised by its positive button label, since another dialog may be the
		// latest one. If none matches, offer stays null when the loop ends.
		for (long end = System.currentTimeMillis() + 10000; offer == null && System.currentTimeMillis() < end; Thread.sleep(30)) {
			ShadowLooper.idleMainLooper();
			AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
			if (latest != null && latest.isShowing() && main.getString(R.string.FlashActivity_gengxin)
					.equals(latest.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString())) {
				offer = latest;
			}
		}
		assertEquals("新版本提供更穩定的服務。", shadowOf(offer).getMessage().toString());
		Thread.sleep(600); // BaseActivity drops a start within 500 ms of the last one
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// The download is opened as an ACTION_VIEW intent whose data is the server's apk path, not
		// as an in-app screen.
		Intent download = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals(bank.baseUrl() + "download/tordenix.apk", download.getDataString());
	}
}
