/*
 * Drives the stock information screen of MainActivity against a BankServer that BankLogin logs
 * into before each test and out of after it. The test opens the screen by menu message and checks
 * the intent that the first row starts. It then ages the bank's sessions so that the second row
 * and the already open web page each run into an expired login. The main looper is idled after
 * each dialog button so the fragment switch and the activity finish have run before the
 * assertions.
 */
package com.tordenix.com.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;

import com.tordenix.com.R;
import com.tordenix.com.android.activity.MainActivity;
import com.tordenix.com.android.activity.WebViewActivity;
import com.tordenix.com.android.application.AppSession;
import com.tordenix.server.BankServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Stock info (menu 02004) for a logged-in user: the bank names the page; a lapsed session is reset and logged out. */
@RunWith(RobolectricTestRunner.class)
public class StockInformationFragmentTest {
	/**
	 * Set by logIn and handed back to BankLogin.logOut, so each test runs against its own
	 * logged-in server.
	 */
	private BankServer bank;

	@Before
	public void logIn() {
		bank = BankLogin.logIn();
	}

	@After
	public void logOut() {
		BankLogin.logOut(bank);
	}

	/**
	 * Polls through BankLogin.waitFor until the latest dialog is showing with exactly this
	 * message, then returns it. The one-element array lets the lambda hand the dialog out, because
	 * a captured local must be effectively final.
	 */
	private static AlertDialog dialogSaying(String message) {
		AlertDialog[] shown = new AlertDialog[1];
		BankLogin.waitFor("a dialog saying " + message, () -> {
			shown[0] = ShadowAlertDialog.getLatestAlertDialog();
			return shown[0] != null && shown[0].isShowing() && message.equals(shadowOf(shown[0]).getMessage().toString());
		});
		return shown[0];
	}

	@Test
	public void theBankNamesTheStockPageAndALapsedSessionEndsTheLogin() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.onMessage("02004");
		// The fragment switch is waited for rather than asserted at once, because it may not have
		// happened when onMessage returns.
		BankLogin.waitFor("stock info", () -> main.getCurrentFragment() instanceof StockInformationFragment);

		BankLogin.pause(600); // BaseActivity drops a start within 500 ms of the last one
		main.findViewById(R.id.stock_information_fragment_rel_01).performClick();
		Intent[] page = new Intent[1];
		// The assignment inside the condition keeps the first non-null intent. Robolectric's
		// getNextStartedActivity removes the intent from its queue, so it has to be captured on
		// the poll that finds it.
		BankLogin.waitFor("the stock page", () -> (page[0] = shadowOf(main).getNextStartedActivity()) != null);
		assertEquals(bank.baseUrl() + "page/stock/stock.html?lang=chi&type=0", page[0].getStringExtra("loadUrl"));
		assertTrue(page[0].getBooleanExtra("isLogin", false));
		// Building the activity from the captured intent gives a live stock page whose WebView
		// client is driven later, after the logout.
		WebViewActivity stockPage = Robolectric.buildActivity(WebViewActivity.class, page[0]).setup().get();

		bank.ageSessions(11); // idle past the bank's 10 minutes
		main.findViewById(R.id.stock_information_fragment_rel_02).performClick();
		dialogSaying(main.getString(R.string.MainActivity_dengluchaoshi)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(main.getCurrentFragment() instanceof StockInformationFragment);

		// the open stock page asks for its session, now logged out at the bank
		WebView web = (WebView) stockPage.findViewById(R.id.wv);
		// onLoadResource is called directly with the session URL to trigger the page's session
		// check. The test itself makes no request.
		shadowOf(web).getWebViewClient().onLoadResource(web, "https://mobile.bank.example/mbank/stockSession4etnet");
		dialogSaying(main.getString(R.string.MainActivity_yidengchu)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(0, AppSession.getInstance().retryCount);
		assertTrue(stockPage.isFinishing());
	}
}
