/*
 * Robolectric test of the push toggle in MainActivity's drawer, run against a local BankServer
 * that records each device's push status. On a first run, the home starts GoPushService with the
 * ANDROID_ID as userId, and the bank records status "1". Clicking the toggle stops the service,
 * stores OPEN_GOPUSH as false, and leads the bank to record "0". Teardown sets OPEN_GOPUSH back to
 * true so later tests start with push on.
 */
package com.tordenix.com.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.widget.ToggleButton;

import com.draneza.gopushlibrary.service.GoPushManage;
import com.draneza.gopushlibrary.service.GoPushService;
import com.tordenix.com.AppStart;
import com.tordenix.com.R;
import com.tordenix.com.android.application.MyApplication;
import com.tordenix.com.utils.SecurePreferences;
import com.tordenix.server.BankServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityPushToggleTest {

	private BankServer bank;

	@Before
	public void startBank() {
		bank = BankServer.start(0);
		AppStart.pointAt(bank.baseUrl());
	}

	@After
	public void pushOnAgain() {
		SecurePreferences.putBoolean("OPEN_GOPUSH", true);
		bank.stop();
	}

	/** The device's push status the bank got last, waiting (main looper idled) at most about 5 s for want. */
	private String registration(String want) throws InterruptedException {
		// Keyed by the ANDROID_ID set in the test. It returns whatever is stored after about 5 s
		// even if that never equals want, so the caller's assertion shows the value actually seen.
		for (int i = 0; i < 100 && !want.equals(bank.pushRegistrations.get("a1b2c3d4")); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		return bank.pushRegistrations.get("a1b2c3d4");
	}

	@Test
	public void pushStartsOnFirstRunAndTheDrawerToggleStopsIt() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
		// the manager keeps the first context it is given: bind it to this test's application
		GoPushManage.goPushManage = null;
		MyApplication.pushManager = GoPushManage.getInstance(app);
		SecurePreferences.putBoolean("firstRun", true);

		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Advances the looper clock by one second, so tasks posted with a delay run as well.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		Intent started = shadowOf(app).getNextStartedService();
		assertNotNull(started);
		assertEquals(GoPushService.class.getName(), started.getComponent().getClassName());
		assertEquals("a1b2c3d4", started.getStringExtra("userId"));
		ToggleButton toggle = (ToggleButton) activity.findViewById(R.id.imgbtn_push);
		assertTrue(toggle.isChecked());
		assertEquals("registered", "1", registration("1"));
		// Drains every stop recorded so far, so the check after the click sees only the toggle's
		// stop.
		while (shadowOf(app).getNextStoppedService() != null) {
			// the restart's stop step
		}

		toggle.performClick();
		ShadowLooper.idleMainLooper();
		Intent stopped = shadowOf(app).getNextStoppedService();
		assertNotNull(stopped);
		assertEquals(GoPushService.class.getName(), stopped.getComponent().getClassName());
		assertFalse(SecurePreferences.getBoolean("OPEN_GOPUSH", true));
		assertEquals("unregistered", "0", registration("0"));
		// Another second of looper time checks that nothing starts the service again once it is
		// off.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertNull("stays off", shadowOf(app).getNextStartedService());
	}
}
