package com.tordenix.com.android.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.tordenix.com.R;
import com.tordenix.com.android.application.AppSession;
import com.tordenix.server.BankServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginBindActivityTest {
	private BankServer bank;

	@Before
	public void startBank() throws Exception {
		bank = BankServer.start(0);
		LoginSteps.useBank(bank, "i10bind01");
	}

	@After
	public void stopBank() {
		bank.stop();
		LoginSteps.forget();
	}

	/** Account, password on the secure keyboard, the captcha, the terms ticked: bound, logged in, method choice next. */
	@Test
	public void bindsWithPasswordAndCaptcha() {
		LoginSteps.bind(bank);

		assertEquals(1, AppSession.retryCount);
		assertEquals("0", AppSession.getInstance().getLanguageCode());
		assertEquals(LoginSteps.USER, AppSession.getInstance().getUsername());
		assertEquals(LoginSteps.USER, RuntimeEnvironment.getApplication()
				.getSharedPreferences("userInfo", 0).getString("WEB_ID", ""));
	}

	@Test
	public void refusesAShortAccountAndAWrongCaptcha() {
		LoginBindActivity screen = LoginSteps.open(new Intent(RuntimeEnvironment.getApplication(), LoginBindActivity.class)
				.putExtra("method", 0), bank);
		String captcha = bank.captcha();
		LoginSteps.submit(screen, "WEC1111", LoginSteps.PASSWORD, captcha, true);
		assertEquals(screen.getString(R.string.yonghumingchangdubupipei), ShadowToast.getTextOfLatestToast());

		screen.accountEdit.setText(LoginSteps.USER);
		screen.captchaEdit.setText(captcha.equals("0000") ? "1111" : "0000");
		screen.findViewById(R.id.btn_login_bind).performClick();
		LoginSteps.waitFor("the server's answer", () -> "驗證碼錯誤".equals(ShadowToast.getTextOfLatestToast()));
		LoginSteps.waitFor("a new captcha", () -> !bank.captcha().isEmpty());
		assertNotEquals("the refused code was used up", "", bank.captcha());
		assertEquals(0, AppSession.retryCount);
		ShadowLooper.idleMainLooper();
		assertNull(Shadows.shadowOf(screen).getNextStartedActivity());
	}
}
