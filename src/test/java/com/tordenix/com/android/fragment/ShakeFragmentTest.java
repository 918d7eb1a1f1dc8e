/*
 * Robolectric tests of the shake-balance feature against the bank server, after BankLogin has
 * logged the user in. Each test registers an accelerometer and opens the shake tile. It then
 * either shakes repeatedly, feeding accelerometer readings with real-time pauses, or presses the
 * quick button. It checks the accounts shown, the end toast, the balance detail screen and that
 * the sensor listeners are removed on leaving.
 */
package com.tordenix.com.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tordenix.com.R;
import com.tordenix.com.android.activity.MainActivity;
import com.tordenix.com.android.activity.ShakeDetailInfoActivity;
import com.tordenix.server.BankServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/** Shake balance (menu 02002) for the bank's user WECTEST111, whose accounts 1, 2 and 4 are shown (3 is closed). */
@RunWith(RobolectricTestRunner.class)
public class ShakeFragmentTest {
	private BankServer bank;
	/**
	 * A shadow accelerometer registered in setup, so the fragment finds a sensor to listen to.
	 */
	private Sensor accelerometer;
	/**
	 * The reading sent last. Each shake flips it between 0 and 100.
	 */
	private float lastValue;
	private MainActivity main;

	@Before
	public void logInAndOpenShake() {
		bank = BankLogin.logIn();
		// Without adding this sensor to the shadow sensor manager, the fragment would have no
		// accelerometer to register with.
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(accelerometer);

		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Opens menu 02002, which must leave a ShakeFragment as the current fragment.
		main.onMessage("02002");
		ShadowLooper.idleMainLooper();
		assertTrue(main.getCurrentFragment() instanceof ShakeFragment);
	}

	@After
	public void stopBank() {
		BankLogin.logOut(bank);
	}

	/** One shake: the phone jerks from where it was, 80 ms later, after the shake listeners' one-second pause. */
	private void shake() {
		BankLogin.pause(1100);
		SensorManager sensors = (SensorManager) main.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer,
				new float[] {lastValue, lastValue, lastValue}).build());
		BankLogin.pause(80);
		// The first shake sends 0,0,0, then 100,100,100 after 80 ms, and the next starts from 100
		// and ends at 0. Every shake is a jump of 100 on each axis.
		lastValue = 100 - lastValue;
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer,
				new float[] {lastValue, lastValue, lastValue}).build());
	}

	private ListView accounts() {
		// The list lives in the current fragment's root view, which changes to ShakeFragment2
		// after the first shake.
		return (ListView) main.getCurrentFragment().rootView.findViewById(R.id.listview_shake);
	}

	@Test
	public void eachShakeShowsOneMoreAccountUntilAllAreShownAndARowOpensItsBalances() {
		shake();
		BankLogin.waitFor("the first account", () -> main.getCurrentFragment() instanceof ShakeFragment2);
		// The first shake switches to the second page, showing one account.
		assertEquals(1, accounts().getAdapter().getCount());

		shake();
		BankLogin.waitFor("the second account", () -> accounts().getAdapter().getCount() == 2);
		ShadowLooper.idleMainLooper();
		View second = accounts().getChildAt(1);
		// The second row shows the account number and a masked balance.
		assertEquals("0200987654322", ((TextView) second.findViewById(R.id.txt_shake_coin)).getText().toString());
		assertEquals("******", ((TextView) second.findViewById(R.id.txt_shake_left)).getText().toString());

		shake(); // the closed third account is passed over for the fourth, the last
		BankLogin.waitFor("the last account", () -> accounts().getAdapter().getCount() == 3);
		// A fourth shake finds nothing more to add and shows the end toast instead.
		shake();
		assertEquals(main.getString(R.string.ShakeFirstPageFragment_zhanshiwanbi), ShadowToast.getTextOfLatestToast());

		// The second row's view was kept from earlier, and clicking it starts the detail screen,
		// built here from the captured intent.
		second.performClick();
		Intent detail = shadowOf(main).getNextStartedActivity();
		ShakeDetailInfoActivity balances = Robolectric.buildActivity(ShakeDetailInfoActivity.class, detail).setup().get();
		assertEquals("0200987654322", ((TextView) balances.findViewById(R.id.txt_shake_account_info)).getText().toString());
		assertEquals(1, ((ListView) balances.findViewById(R.id.list_shake_detail)).getAdapter().getCount());
	}

	@Test
	public void theQuickButtonListsAllShownAccounts() {
		// The quick button shows every shown account at once, three of them, with no shaking.
		main.findViewById(R.id.btn_quick_shake).performClick();
		BankLogin.waitFor("all accounts", () -> main.getCurrentFragment() instanceof ShakeFragment2);
		assertEquals(3, accounts().getAdapter().getCount());

		// leaving both pages stops listening to the accelerometer
		main.getCurrentFragment().handleBack();
		// Two backs leave both the second page and the first, after which no accelerometer
		// listener may remain.
		main.getCurrentFragment().handleBack();
		ShadowLooper.idleMainLooper();
		assertTrue(shadowOf((SensorManager) main.getSystemService(Context.SENSOR_SERVICE)).getListeners().isEmpty());
	}
}
