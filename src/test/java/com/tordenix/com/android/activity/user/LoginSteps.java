package com.tordenix.com.android.activity.user;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.brinevik.config.AppConfig;
import com.tordenix.com.R;
import com.tordenix.com.android.activity.lock.LockSetupActivity;
import com.tordenix.com.android.application.AppSession;
import com.tordenix.server.BankServer;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** What a user does on the login screens: type on the secure keyboard, read the captcha, draw a gesture. */
public final class LoginSteps {
	public static final String USER = "WECTEST111";
	public static final String PASSWORD = "123456";
	/** The secure keyboard's digit keys, unshuffled for a native field: key j is labelled j. */
	private static final int[] DIGIT_KEYS = {com.brinevik.R.id.kbKey10, com.brinevik.R.id.kbKey5, com.brinevik.R.id.kbKey9,
			com.brinevik.R.id.kbKey8, com.brinevik.R.id.kbKey1, com.brinevik.R.id.kbKey0, com.brinevik.R.id.kbKey7,
			com.brinevik.R.id.kbKey6, com.brinevik.R.id.kbKey11, com.brinevik.R.id.kbKey4};

	private LoginSteps() {}

	/** Points the app at the bank and gives the device an id; starts logged out and unbound. */
	public static void useBank(BankServer bank, String deviceId) {
		AppConfig.baseUrl = bank.baseUrl();
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
		forget();
	}

	public static void forget() {
		AppSession.getInstance().reset();
		AppSession.getInstance().setUsername("");
		AppSession.getInstance().setLanguageCode("1");
		AppSession.getInstance().setToken(null);
	}

	public static void waitFor(String what, BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("waited in vain for " + what);
			}
			try {
				Thread.sleep(30);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			ShadowLooper.idleMainLooper();
		}
	}

	public static Intent nextStarted(Activity activity) {
		Intent[] next = new Intent[1];
		waitFor("a screen started by " + activity.getClass().getSimpleName(),
				() -> (next[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Touches the field and types the digits on the secure keyboard that pops up. */
	public static void typeOnKeyBoard(EditText field, String digits) {
		long now = SystemClock.uptimeMillis();
		field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		ShadowLooper.idleMainLooper();
		Dialog keyboard = ShadowDialog.getLatestDialog();
		for (char c : digits.toCharArray()) {
			keyboard.findViewById(DIGIT_KEYS[c - '0']).performClick();
		}
		ShadowLooper.idleMainLooper();
	}

	/** The bind/login screen opened as the app opens it, its captcha shown. */
	public static LoginBindActivity open(Intent intent, BankServer bank) {
		LoginBindActivity screen = Robolectric.buildActivity(LoginBindActivity.class, intent).setup().get();
		waitFor("the captcha", () -> screen.captchaImage.getVisibility() == View.VISIBLE && !bank.captcha().isEmpty());
		return screen;
	}

	/** Fills the form (account only when it is editable) and submits it; agree ticks the terms first. */
	public static void submit(LoginBindActivity screen, String account, String password, String captcha, boolean agree) {
		if (screen.accountEdit.isEnabled()) {
			screen.accountEdit.setText(account);
		}
		typeOnKeyBoard(screen.passwordEdit, password);
		screen.captchaEdit.setText(captcha);
		if (agree) {
			screen.findViewById(R.id.check_item).performClick();
		}
		screen.findViewById(R.id.btn_login_bind).performClick();
	}

	/** Binds this device from the bind screen (drawer "bind"); returns the login-method screen it opens. */
	public static LoginMethodSetActivity bind(BankServer bank) {
		LoginBindActivity screen = open(new Intent(RuntimeEnvironment.getApplication(), LoginBindActivity.class)
				.putExtra("method", 0), bank);
		submit(screen, USER, PASSWORD, bank.captcha(), true);
		Intent next = nextStarted(screen);
		assertEquals(LoginMethodSetActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(LoginMethodSetActivity.class, next).setup().get();
	}

	/** Draws the cells (row * 3 + column) with one finger: down on the first, through the others, up on the last. */
	public static void draw(Activity screen, int... cells) {
		View grid = screen.findViewById(R.id.lock_pattern);
		float w = grid.getWidth() / 3f, h = grid.getHeight() / 3f;
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < cells.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
			float x = (cells[i] % 3 + 0.5f) * w, y = (cells[i] / 3 + 0.5f) * h;
			grid.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, x, y, 0));
			if (i == cells.length - 1) {
				grid.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_UP, x, y, 0));
			}
		}
		ShadowLooper.idleMainLooper();
	}

	/** Turns gesture login on for the logged-in user, as the set-up screen does after a bind: the cells drawn twice. */
	public static void setGesture(int... cells) {
		LockSetupActivity setup = Robolectric.buildActivity(LockSetupActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), LockSetupActivity.class)).setup().get();
		draw(setup, cells);
		draw(setup, cells);
		waitFor("gesture login on", () -> "1".equals(AppSession.getInstance().getToken()));
	}
}
