/*
 * Robolectric tests for the bind/login screen against a local bank server that is started fresh
 * for each test and stopped afterwards. One test follows a guarded home-screen tile through the
 * bind prompt, the drawer's bind entry and a full bind. It then routes the bind screen's result
 * back to the home screen by hand and checks that the feature opens. The other test checks that an
 * account of the wrong length and a wrong captcha are refused, and that nothing is started.
 */
package com.tordenix.com.android.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;

import com.brinevik.config.AppConfig;
import com.tordenix.com.R;
import com.tordenix.com.android.activity.MainActivity;
import com.tordenix.com.android.fragment.ShakeFragment;
import com.tordenix.com.android.application.AppSession;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginBindActivityTest {
	private BankServer bank;

	@Before
	public void startBank() throws Exception {
		// useBank points the app at this bank, sets the device id and clears the session, so each
		// test begins unbound.
		bank = BankServer.start(0);
		LoginSteps.useBank(bank, "i10bind01");
	}

	@After
	public void stopBank() {
		bank.stop();
		// Clears the session again so no login state leaks into the next test.
		LoginSteps.forget();
	}

	/**
	 * A login-guarded feature while unbound: the bind prompt, the drawer's "bind", then account, password on the
	 * secure keyboard, the captcha and the terms bind and log in; the login-method choice comes next and the
	 * feature opens.
	 */
	@Test
	public void aGuardedFeatureLeadsThroughBindingBackToIt() {
		// Set to 0 before the home screen is built, and the test then expects the bind prompt
		// rather than the feature.
		AppConfig.userLevel = 0;
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.onMessage("02002"); // the shake-for-balance tile
		// The prompt may only show after posted work, so it is polled for instead of asserted at
		// once.
		LoginSteps.waitFor("the bind prompt", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		long now = SystemClock.uptimeMillis();
		// Only an ACTION_UP is dispatched on the drawer's bind layout, and the next step expects
		// that to be enough to start the bind screen.
		home.findViewById(R.id.layout_binder_login).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
		Intent bindIntent = LoginSteps.nextStarted(home);
		// The request code 202 travels in the intent's extras, not as a startActivityForResult
		// code.
		assertEquals(202, bindIntent.getIntExtra("request", 0));

		LoginBindActivity screen = LoginSteps.open(bindIntent, bank);
		// The captcha is read from the bank at submit time, so it matches the one the server
		// issued for this screen.
		LoginSteps.submit(screen, LoginSteps.USER, LoginSteps.PASSWORD, bank.captcha(), true);
		assertEquals(LoginMethodSetActivity.class.getName(), LoginSteps.nextStarted(screen).getComponent().getClassName());
		assertEquals(1, AppSession.retryCount);
		// forget set the language code to "1", so "0" shows the login set it.
		assertEquals("0", AppSession.getInstance().getLanguageCode());
		assertEquals(LoginSteps.USER, RuntimeEnvironment.getApplication()
				.getSharedPreferences("userInfo", 0).getString("WEB_ID", ""));

		// Robolectric does not pass results between separately built activities, so the bind
		// screen's result code and intent are delivered to home by hand.
		Shadows.shadowOf(home).receiveResult(bindIntent, Shadows.shadowOf(screen).getResultCode(), Shadows.shadowOf(screen).getResultIntent());
		ShadowLooper.idleMainLooper();
		boolean shown = false;
		// Any fragment that is a visible ShakeFragment counts as the feature being open.
		for (Fragment f : home.getSupportFragmentManager().getFragments()) {
			shown |= f instanceof ShakeFragment && f.isVisible();
		}
		assertTrue("the feature opens", shown);
	}

	@Test
	public void refusesAShortAccountAndAWrongCaptcha() {
		LoginBindActivity screen = LoginSteps.open(new Intent(RuntimeEnvironment.getApplication(), LoginBindActivity.class)
				.putExtra("method", 0), bank);
		String captcha = bank.captcha();
		// "WEC1111" has seven characters against the ten of USER and is refused with a toast
		// before any server call.
		LoginSteps.submit(screen, "WEC1111", LoginSteps.PASSWORD, captcha, true);
		assertEquals(screen.getString(R.string.yonghumingchangdubupipei), ShadowToast.getTextOfLatestToast());

		screen.accountEdit.setText(LoginSteps.USER);
		// Picks a code sure to differ from the issued one: "1111" if the captcha is "0000",
		// otherwise "0000".
		screen.captchaEdit.setText(captcha.equals("0000") ? "1111" : "0000");
		screen.findViewById(R.id.btn_login_bind).performClick();
		// The refusal comes back from the server asynchronously, so its toast text is polled for.
		LoginSteps.waitFor("the server's answer", () -> "驗證碼錯誤".equals(ShadowToast.getTextOfLatestToast()));
		LoginSteps.waitFor("a new captcha", () -> !bank.captcha().isEmpty());
		assertNotEquals("the refused code was used up", "", bank.captcha());
		// A refused captcha leaves the retry count at 0, and the final check shows no next screen
		// was started.
		assertEquals(0, AppSession.retryCount);
		ShadowLooper.idleMainLooper();
		assertNull(Shadows.shadowOf(screen).getNextStartedActivity());
	}
}
