/*
 * Shared helpers for the fragment tests. They start a bank server, point the app at it and bind
 * and log in a user through the bind screen's secure keyboard. logIn belongs before a test and
 * logOut after it, which stops the server and clears the session and retry count. pause and
 * waitFor use real sleeps, and waitFor idles the main looper each round so posted callbacks can
 * run.
 */
package com.tordenix.com.android.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.widget.EditText;

import com.brinevik.config.AppConfig;
import com.tordenix.com.R;
import com.tordenix.com.android.activity.user.LoginBindActivity;
import com.tordenix.com.android.application.AppSession;
import com.tordenix.com.android.dao.DynamicMenuDao;
import com.tordenix.server.BankServer;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The app pointed at the bank stand-in, and the bank's user WECTEST111 bound and logged in on the bind screen. */
final class BankLogin {
	private BankLogin() {}

	/** Real time passes: the shake code and the bank's replies run on the wall clock. */
	static void pause(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	static void waitFor(String what, BooleanSupplier done) {
		// Polls every 30 ms for up to 10 seconds, idling the looper each time. If the condition
		// never holds, it fails with the given description.
		for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); ) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("waited in vain for " + what);
			}
			pause(30);
			ShadowLooper.idleMainLooper();
		}
	}

	static BankServer logIn() {
		// The server is started before baseUrl is set, because the app's address is taken from it.
		BankServer bank = BankServer.start(0);
		AppConfig.baseUrl = bank.baseUrl();
		Context app = RuntimeEnvironment.getApplication();
		new DynamicMenuDao(app).clearAll(); // no menus left by earlier tests in this process
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "i17-device");

		// The extras are method 0 and request 202, and the captcha must arrive from the bank
		// before the form is filled.
		LoginBindActivity login = Robolectric.buildActivity(LoginBindActivity.class,
				new Intent(app, LoginBindActivity.class).putExtra("method", 0).putExtra("request", 202)).setup().get();
		waitFor("the captcha", () -> !bank.captcha().isEmpty());
		((EditText) login.findViewById(R.id.edit_login_bind_account)).setText("WECTEST111");
		EditText password = (EditText) login.findViewById(R.id.edit_login_bind_psd);
		long now = SystemClock.uptimeMillis();
		// A press on the password field pops up the secure keyboard as the latest dialog, and its
		// keys are then clicked by id.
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
		// A retry count of 1 is taken as the sign that the login completed.
		waitFor("the login", () -> AppSession.getInstance().retryCount == 1);
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // the login-method screen bind opens
		return bank;
	}

	static void logOut(BankServer bank) {
		bank.stop();
		AppSession.getInstance().reset();
		// Zeroing the count means the next logIn's wait for 1 starts from 0.
		AppSession.getInstance().retryCount = 0;
	}
}
