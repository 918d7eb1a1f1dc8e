/*
 * Robolectric tests of ErWeiMaActivity, opened from the MainActivity drawer and run against a
 * local BankServer. Each test first points the stored server address and AppConfig.baseUrl at that
 * server. It also fixes the device's ANDROID_ID and nulls the DatabaseManager and
 * DynamicMenuManager singletons before building MainActivity. One test logs in over the app's own
 * HTTP client and checks the two limits the screen shows. The other raises the login flag with no
 * server session and follows the resulting dialog to the bind screen. Teardown resets AppSession
 * and stops the server.
 */
package com.tordenix.com.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.widget.TextView;

import com.brinevik.config.AppConfig;
import com.brinevik.core.HttpTools;
import com.brinevik.db.DatabaseManager;
import com.brinevik.mbank.util.security.StringCrypto;
import com.tordenix.com.R;
import com.tordenix.com.android.activity.user.LoginBindActivity;
import com.tordenix.com.android.application.AppSession;
import com.tordenix.com.net.HttpHelper;
import com.tordenix.com.net.JsonResponseHandler;
import com.tordenix.com.utils.DynamicMenuManager;
import com.tordenix.com.utils.SecurePreferences;
import com.tordenix.server.BankServer;

import java.util.HashMap;
import java.util.Map;


import org.apache.http.client.methods.HttpGet;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ErWeiMaActivityTest {

	private BankServer server;
	private MainActivity main;

	@Before
	public void startApp() {
		// The rest of setup reads the address from baseUrl() rather than assuming a port.
		server = BankServer.start(0);
		SecurePreferences.putString(SetIpActivity.preferenceKey, server.baseUrl());
		AppConfig.baseUrl = server.baseUrl();
		// The same id is sent as DEVICE_ID in logIn, so the login and the screen's own requests
		// come from one device as the server sees it.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, "dev-qr-16");
		// Nulling the static instance fields makes these singletons get rebuilt for this test's
		// application instead of reusing one left by an earlier test.
		ReflectionHelpers.setStaticField(DatabaseManager.class, "instance", null);
		ReflectionHelpers.setStaticField(DynamicMenuManager.class, "instance", null);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@After
	public void stop() {
		AppSession.getInstance().reset();
		server.stop();
	}

	@Test
	public void qrLimitScreenShowsTheDailyLimitAndWhatRemains() throws Exception {
		logIn("WECTEST111", "123456");
		ErWeiMaActivity screen = openFromDrawer();
		await(screen.partText);
		// Each expected text is the localized label, one space, then a two-decimal amount: a
		// 20000.00 daily limit and 16500.00 remaining, as the server answers for WECTEST111.
		assertEquals(screen.getString(R.string.erweima_danrixiane) + " 20000.00", screen.dailyLimitText.getText().toString());
		assertEquals(screen.getString(R.string.erweima_shengyuxiane) + " 16500.00", screen.partText.getText().toString());
	}

	@Test
	public void aSessionTheServerNoLongerKnowsEndsInTheLoginScreens() throws Exception {
		AppSession.retryCount = 1; // the app still thinks it is logged in
		ErWeiMaActivity screen = openFromDrawer();
		AlertDialog dialog = null;
		// Polls up to 100 times at 50 ms (about 5 s), idling the main looper each time so the
		// screen's response callback can run and show its dialog.
		for (int i = 0; i < 100 && dialog == null; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
			dialog = ShadowAlertDialog.getLatestAlertDialog();
		}
		assertEquals(screen.getString(R.string.MainActivity_yidengchu), shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// Confirming the dialog must put the login flag back to 0 before the next screen starts.
		assertEquals(0, AppSession.retryCount);
		Intent next = null;
		for (int i = 0; i < 100 && next == null; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
			next = shadowOf(screen).getNextStartedActivity();
		}
		// the device is not bound on the server: the bind screen
		assertEquals(LoginBindActivity.class.getName(), next.getComponent().getClassName());
		// getIntExtra gives -1 when the extra is absent, so this checks that method was sent as 0
		// and not merely left out.
		assertEquals(0, next.getIntExtra("method", -1));
	}

	private ErWeiMaActivity openFromDrawer() {
		// A single ACTION_UP at (1,1) is what this drawer row needs to start the screen; the
		// intent is then read back from main's shadow and built into the activity.
		MotionEvent up = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0);
		main.findViewById(R.id.layout_erweima_login).dispatchTouchEvent(up);
		Intent intent = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(ErWeiMaActivity.class, intent).setup().get();
	}

	private static void await(TextView text) throws InterruptedException {
		// Stops as soon as the view has any text, or after about 5 s. It never fails on its own,
		// so a timeout shows up as a wrong text in the assertion that follows.
		for (int i = 0; i < 100 && text.getText().length() == 0; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
	}

	/** What the bind screen sends: the captcha shown, the password as the secure keyboard keeps it. */
	private void logIn(String loginId, String password) throws Exception {
		// Fetching the image code through the app's own client makes the server issue the captcha
		// that captcha() then reads. The entity is consumed to release the connection.
		HttpTools.getClient(main).getHttpClient().execute(new HttpGet(server.baseUrl() + "common/ImageCode.do")).getEntity().consumeContent();
		String code = server.captcha();
		StringBuffer typed = new StringBuffer();
		// The password is added one character at a time through StringCrypto.encryptAppend, as the
		// secure keyboard builds its value.
		for (char c : password.toCharArray()) {
			typed = StringCrypto.encryptAppend(typed, String.valueOf(c));
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("LOGIN_ID", loginId);
		params.put("PASSWORD", typed.toString());
		params.put("IMAGE_CODE", code);
		params.put("DEVICE_ID", "dev-qr-16");
		params.put("BINDING_MARK", "1");
		params.put("GESTURE", "2");
		// The one-element array lets the anonymous handler report back: null means no answer yet,
		// "1" means success, anything else is the failure code and message.
		final String[] status = new String[1];
		HttpHelper.post(HttpTools.getClient(main), "login.do", params, new JsonResponseHandler<Object>(Object.class) {
			@Override
			public void onSuccess(Object data) {
				status[0] = "1";
			}

			@Override
			public void onFailure(String code, String message) {
				status[0] = code + " " + message;
			}
		});
		for (int i = 0; i < 100 && status[0] == null; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		assertEquals("1", status[0]);
		// After a successful login the flag is raised by hand, so the screen sees a logged-in
		// session.
		AppSession.retryCount = 1;
	}
}
