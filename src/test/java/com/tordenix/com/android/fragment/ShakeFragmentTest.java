package com.tordenix.com.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brinevik.config.AppConfig;
import com.tordenix.com.R;
import com.tordenix.com.android.dao.DynamicMenuDao;
import com.tordenix.com.android.activity.MainActivity;
import com.tordenix.com.android.activity.ShakeDetailInfoActivity;
import com.tordenix.com.android.activity.user.LoginBindActivity;
import com.tordenix.com.android.application.AppSession;
import com.tordenix.server.BankServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/** Shake balance (menu 02002) for the bank's user WECTEST111, whose accounts 1, 2 and 4 are shown (3 is closed). */
@RunWith(RobolectricTestRunner.class)
public class ShakeFragmentTest {
	private BankServer bank;
	private Sensor accelerometer;
	private float lastValue;
	private MainActivity main;

	private static void waitFor(String what, BooleanSupplier done) {
		for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); ) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("waited in vain for " + what);
			}
			pause(30);
			ShadowLooper.idleMainLooper();
		}
	}

	/** The shake code measures wall-clock time. */
	private static void pause(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	@Before
	public void logInAndOpenShake() {
		bank = BankServer.start(0);
		new DynamicMenuDao(RuntimeEnvironment.getApplication()).clearAll(); // no menus left by earlier tests in this process
		AppConfig.baseUrl = bank.baseUrl();
		Context app = RuntimeEnvironment.getApplication();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "shake-device");
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(accelerometer);

		// bind and log in on the login screen, as the login gate of menu 02002 leads there
		LoginBindActivity login = Robolectric.buildActivity(LoginBindActivity.class,
				new Intent(app, LoginBindActivity.class).putExtra("method", 0).putExtra("request", 202)).setup().get();
		waitFor("the captcha", () -> !bank.captcha().isEmpty());
		((EditText) login.findViewById(R.id.edit_login_bind_account)).setText("WECTEST111");
		EditText password = (EditText) login.findViewById(R.id.edit_login_bind_psd);
		long now = SystemClock.uptimeMillis();
		password.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		ShadowLooper.idleMainLooper();
		int[] digits = {com.brinevik.R.id.kbKey5, com.brinevik.R.id.kbKey9, com.brinevik.R.id.kbKey8,
				com.brinevik.R.id.kbKey1, com.brinevik.R.id.kbKey0, com.brinevik.R.id.kbKey7}; // 1 2 3 4 5 6
		for (int key : digits) {
			ShadowDialog.getLatestDialog().findViewById(key).performClick();
		}
		((EditText) login.findViewById(R.id.edit_login_bind_vt)).setText(bank.captcha());
		login.findViewById(R.id.check_item).performClick();
		login.findViewById(R.id.btn_login_bind).performClick();
		waitFor("the login", () -> AppSession.getInstance().retryCount == 1);

		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.onMessage("02002");
		ShadowLooper.idleMainLooper();
		assertTrue(main.getCurrentFragment() instanceof ShakeFragment);
	}

	@After
	public void stopBank() {
		bank.stop();
		AppSession.getInstance().reset();
		AppSession.getInstance().retryCount = 0;
	}

	/** One shake: the phone jerks from where it was, 80 ms later, after the shake listeners' one-second pause. */
	private void shake() {
		pause(1100);
		SensorManager sensors = (SensorManager) main.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer,
				new float[] {lastValue, lastValue, lastValue}).build());
		pause(80);
		lastValue = 100 - lastValue;
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer,
				new float[] {lastValue, lastValue, lastValue}).build());
	}

	private ListView accounts() {
		return (ListView) main.getCurrentFragment().rootView.findViewById(R.id.listview_shake);
	}

	@Test
	public void eachShakeShowsOneMoreAccountUntilAllAreShownAndARowOpensItsBalances() {
		shake();
		waitFor("the first account", () -> main.getCurrentFragment() instanceof ShakeFragment2);
		assertEquals(1, accounts().getAdapter().getCount());

		shake();
		waitFor("the second account", () -> accounts().getAdapter().getCount() == 2);
		ShadowLooper.idleMainLooper();
		View second = accounts().getChildAt(1);
		assertEquals("0200987654322", ((TextView) second.findViewById(R.id.txt_shake_coin)).getText().toString());
		assertEquals("******", ((TextView) second.findViewById(R.id.txt_shake_left)).getText().toString());

		shake(); // the closed third account is passed over for the fourth, the last
		waitFor("the last account", () -> accounts().getAdapter().getCount() == 3);
		shake();
		assertEquals(main.getString(R.string.ShakeFirstPageFragment_zhanshiwanbi), ShadowToast.getTextOfLatestToast());

		second.performClick();
		Intent detail = shadowOf(main).getNextStartedActivity();
		ShakeDetailInfoActivity balances = Robolectric.buildActivity(ShakeDetailInfoActivity.class, detail).setup().get();
		assertEquals("0200987654322", ((TextView) balances.findViewById(R.id.txt_shake_account_info)).getText().toString());
		assertEquals(1, ((ListView) balances.findViewById(R.id.list_shake_detail)).getAdapter().getCount());
	}

	@Test
	public void theQuickButtonListsAllShownAccounts() {
		main.findViewById(R.id.btn_quick_shake).performClick();
		waitFor("all accounts", () -> main.getCurrentFragment() instanceof ShakeFragment2);
		assertEquals(3, accounts().getAdapter().getCount());
	}
}
