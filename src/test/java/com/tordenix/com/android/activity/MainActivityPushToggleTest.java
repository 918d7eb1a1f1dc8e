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
import com.tordenix.com.R;
import com.tordenix.com.android.application.MyApplication;
import com.tordenix.com.utils.SecurePreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityPushToggleTest {

	@After
	public void pushOnAgain() {
		SecurePreferences.putBoolean("OPEN_GOPUSH", true);
	}

	@Test
	public void pushStartsOnFirstRunAndTheDrawerToggleStopsIt() {
		Application app = RuntimeEnvironment.getApplication();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
		// the manager keeps the first context it is given: bind it to this test's application
		GoPushManage.goPushManage = null;
		MyApplication.pushManager = GoPushManage.getInstance(app);
		SecurePreferences.putBoolean("firstRun", true);

		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		Intent started = shadowOf(app).getNextStartedService();
		assertNotNull(started);
		assertEquals(GoPushService.class.getName(), started.getComponent().getClassName());
		assertEquals("a1b2c3d4", started.getStringExtra("userId"));
		ToggleButton toggle = (ToggleButton) activity.findViewById(R.id.imgbtn_push);
		assertTrue(toggle.isChecked());
		while (shadowOf(app).getNextStoppedService() != null) {
			// the restart's stop step
		}

		toggle.performClick();
		ShadowLooper.idleMainLooper();
		Intent stopped = shadowOf(app).getNextStoppedService();
		assertNotNull(stopped);
		assertEquals(GoPushService.class.getName(), stopped.getComponent().getClassName());
		assertFalse(SecurePreferences.getBoolean("OPEN_GOPUSH", true));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertNull("stays off", shadowOf(app).getNextStartedService());
	}
}
