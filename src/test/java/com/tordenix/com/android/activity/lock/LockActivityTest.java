/*
 * Drives gesture-lock setup and gesture login through Robolectric against a BankServer started on
 * a free port for each test, which is stopped afterwards with LoginSteps.forget. bindAndSetGesture
 * is the shared path: bind, open LockSetupActivity from the login-method choice, record and
 * confirm a pattern, then reset the session so the LockActivity tests start logged out. Each test
 * reads its outcome from on-screen text, toasts, dialogs and AppSession fields, polling with
 * LoginSteps.waitFor wherever a server reply has to arrive first.
 */
package com.tordenix.com.android.activity.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.tordenix.com.R;
import com.tordenix.com.android.activity.user.LoginMethodSetActivity;
import com.tordenix.com.android.activity.user.LoginSteps;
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
public class LockActivityTest {
	private BankServer bank;

	@Before
	public void startBank() throws Exception {
		// Port 0 lets BankServer pick a free port; LoginSteps.useBank is given the running server
		// and the id string the tests bind under.
		bank = BankServer.start(0);
		LoginSteps.useBank(bank, "i10lock01");
	}

	@After
	public void stopBank() {
		bank.stop();
		LoginSteps.forget();
	}

	/**
	 * Returns the status TextView's text as a plain String, so assertEquals can compare it with a
	 * resource string or a server message.
	 */
	static String message(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Bind, choose gesture login, draw: too short and a different second drawing are refused, the same twice is saved. */
	private void bindAndSetGesture(int... cells) {
		// LoginSteps.bind returns the login-method choice screen; the Intent started by the
		// btn_login_set click is used to build LockSetupActivity, so the setup screen gets that
		// Intent's extras.
		LoginMethodSetActivity choice = LoginSteps.bind(bank);
		choice.findViewById(R.id.btn_login_set).performClick();
		Intent next = LoginSteps.nextStarted(choice);
		LockSetupActivity setup = Robolectric.buildActivity(LockSetupActivity.class, next).setup().get();
		// Three cells is too short, so the too-short message must show before any real pattern is
		// drawn.
		LoginSteps.draw(setup, 0, 1, 2);
		assertEquals(setup.getString(R.string.lockpattern_recording_incorrect_too_short),
				message(setup, R.id.activity_lock_setup_show_text));
		// The first drawing of cells is recorded, then a different pattern is drawn to confirm it
		// and must be refused with the wrong-pattern text.
		LoginSteps.draw(setup, cells);
		LoginSteps.draw(setup, 6, 7, 8, 5);
		assertEquals(setup.getString(R.string.lockpattern_need_to_unlock_wrong), message(setup, R.id.activity_lock_setup_show_text));
		// After the refusal, drawing cells again shows the reset text, and only the next identical
		// drawing completes the save.
		LoginSteps.draw(setup, cells);
		assertEquals(setup.getString(R.string.reset), message(setup, R.id.activity_lock_setup_show_text));
		LoginSteps.draw(setup, cells);
		// Saving goes through the server, so the test polls until the activity finishes rather
		// than asserting at once.
		LoginSteps.waitFor("the gesture saved", setup::isFinishing);
		// A token of "1" is what these tests treat as gesture login being on; the refusal test
		// asserts the opposite.
		LoginSteps.waitFor("gesture login on", () -> "1".equals(AppSession.getInstance().getToken()));
		AppSession.getInstance().reset(); // logged out, still bound
	}

	@Test
	public void aGestureTheServerRefusesShowsItsMessage() {
		LoginSteps.bind(bank);
		// Ages the server's sessions by 60 after binding, so the gesture save that follows is
		// refused instead of stored.
		bank.ageSessions(60);
		LockSetupActivity setup = Robolectric.buildActivity(LockSetupActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), LockSetupActivity.class)).setup().get();
		// The same four cells drawn twice record and confirm the pattern, which sends the save
		// request.
		LoginSteps.draw(setup, 0, 4, 8, 5);
		LoginSteps.draw(setup, 0, 4, 8, 5);
		LoginSteps.waitFor("the server's answer", () -> "登錄已逾時，請重新登錄".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse("1".equals(AppSession.getInstance().getToken()));
	}

	@Test
	public void setsAGestureAndLogsInWithIt() {
		bindAndSetGesture(0, 4, 8, 5);

		// Built with a plain Intent and no extras; the pattern drawn matches the one just saved.
		LockActivity lock = Robolectric.buildActivity(LockActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), LockActivity.class)).setup().get();
		LoginSteps.draw(lock, 0, 4, 8, 5);
		LoginSteps.waitFor("the gesture login", lock::isFinishing);
		// A correct gesture finishes with RESULT_OK and leaves AppSession.retryCount at 1.
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(lock).getResultCode());
		assertEquals(1, AppSession.retryCount);
	}

	/** Each wrong gesture shows the server's message; the server's lock code 003 unbinds the device and resets the session. */
	@Test
	public void wrongGesturesAreRefusedAndTheLockCodeUnbinds() {
		bindAndSetGesture(0, 4, 8, 5);

		LockActivity lock = Robolectric.buildActivity(LockActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), LockActivity.class)).setup().get();
		// Four wrong attempts count left down 4, 3, 2, 1; each must show the message with that
		// number, keep the screen open and leave the language code at "0".
		for (int left = 4; left > 0; left--) {
			LoginSteps.draw(lock, 2, 4, 6, 7);
			String text = "手勢密碼錯誤，還可嘗試 " + left + " 次";
			// text is a new local in each round, so the lambda waits for this round's expected
			// string.
			LoginSteps.waitFor(text, () -> message(lock, R.id.activity_lock_show_text).equals(text));
			assertFalse(lock.isFinishing());
			assertEquals("0", AppSession.getInstance().getLanguageCode());
		}
		// The fifth wrong gesture brings a dialog instead of a count, so the wait is for a showing
		// AlertDialog.
		LoginSteps.draw(lock, 2, 4, 6, 7);
		LoginSteps.waitFor("the lock notice", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Confirming the dialog must finish the screen, zero retryCount and switch the language
		// code to "1", the value the assertion names unbound.
		ShadowLooper.idleMainLooper();
		assertTrue(lock.isFinishing());
		assertEquals(0, AppSession.retryCount);
		assertEquals("unbound", "1", AppSession.getInstance().getLanguageCode());
	}
}
