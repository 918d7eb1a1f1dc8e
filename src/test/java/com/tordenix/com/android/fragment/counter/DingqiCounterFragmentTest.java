/*
 * Covers the second calculator entry: the fixed-deposit total for a typed amount, months and rate,
 * clamping of the amount along with its seek bar, a reset, and the two buttons that leave the
 * calculator. Opening online depends on the login state. With AppSession.retryCount set to 1 it
 * goes straight to a web page. A guest on an unbound device instead gets a prompt that starts
 * LoginBindActivity.
 */
package com.tordenix.com.android.fragment.counter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.SeekBar;

import com.tordenix.com.AppStart;
import com.tordenix.com.R;
import com.tordenix.com.android.activity.user.LoginBindActivity;
import com.tordenix.com.android.application.AppSession;
import com.tordenix.com.android.fragment.nodelist.NodeSearchFragment;
import com.tordenix.com.android.fragment.web.WebViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import com.tordenix.server.BankServer;

@RunWith(RobolectricTestRunner.class)
public class DingqiCounterFragmentTest {

	@Test
	public void totalForTypedAmountMonthsAndRateClampingTheAmount() {
		CalculatorScreen s = new CalculatorScreen(R.id.fragment_counter_firstpage_rel_02);
		assertTrue(s.page instanceof DingqiCounterFragment);
		s.scroll();
		// The default inputs give a total of 10,041.10.
		assertEquals("10,041.10", s.text(R.id.txt_show_money_dingqi));
		s.type(R.id.edt_money_dingqi, "50000");
		s.type(R.id.edt_month_dingqi, "12");
		s.type(R.id.edt_percent_dingqi, "3.5");
		assertEquals("51,726.03", s.text(R.id.txt_show_money_dingqi));
		s.type(R.id.edt_money_dingqi, "200000");
		assertEquals("100,000", s.text(R.id.edt_money_dingqi));
		assertEquals(90000, ((SeekBar) s.view(R.id.sek_money_dingqi)).getProgress());
		// With months and rate unchanged, the clamp from 200000 to 100,000 doubles the amount from
		// 50,000, and the total roughly doubles from 51,726.03 to 103,452.05.
		assertEquals("103,452.05", s.text(R.id.txt_show_money_dingqi));
		s.type(R.id.edt_percent_dingqi, "5");
		((EditText) s.view(R.id.edt_percent_dingqi)).setText("7");
		// The 7 was set without the commit tap. After the reset the rate shows 5.00 and the total
		// is back at the default 10,041.10, so reset also undoes the amount and months typed
		// earlier.
		s.click(R.id.btn_reset_all_dingqi);
		assertEquals("5.00", s.text(R.id.edt_percent_dingqi));
		assertEquals("10,041.10", s.text(R.id.txt_show_money_dingqi));
	}

	@Test
	public void visitBranchAndOpenOnlineWhenLoggedIn() {
		CalculatorScreen s = new CalculatorScreen(R.id.fragment_counter_firstpage_rel_02);
		s.click(R.id.btn_counter_dingqi_qinlin);
		assertTrue(s.main.getCurrentFragment() instanceof NodeSearchFragment);
		s.main.onBackPressed();
		// This test sets the static retryCount to 1 to act as logged in. The finally block puts it
		// back to 0, so later tests in the process run as a guest even if the click throws.
		AppSession.retryCount = 1;
		try {
			s.click(R.id.btn_online_dingqi);
		} finally {
			AppSession.retryCount = 0;
		}
		WebViewFragment web = (WebViewFragment) s.main.getCurrentFragment();
		// The online page opens in-app as a WebViewFragment, with a page URL ending in the Fixopen
		// direct parameter.
		assertTrue(web.getArguments().getString("PageURL").endsWith("&direct=Fixopen"));
	}

	@Test
	public void openOnlineAsGuestOnAnUnboundDeviceAsksToBindFirst() {
		BankServer bank = BankServer.start(0);
		try {
			// A fixed ANDROID_ID keeps the device identity the same on every run.
			Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "calc-device");
			// Must run before CalculatorScreen builds MainActivity, so the app talks to this
			// server.
			AppStart.pointAt(bank.baseUrl());
			CalculatorScreen s = new CalculatorScreen(R.id.fragment_counter_firstpage_rel_02);
			// The dialog that is latest before the click is remembered, so the loop waits for a
			// different one instead of taking a stale dialog left over from setup.
			AlertDialog before = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog(), prompt = before;
			s.click(R.id.btn_online_dingqi);
			// Idles the main looper until a new dialog appears or 5 seconds pass.
			for (long end = System.currentTimeMillis() + 5000; prompt == before && System.currentTimeMillis() < end; ShadowLooper.idleMainLooper()) {
				prompt = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
			}
			assertEquals(s.main.getString(R.string.CalculatorDingQiFragment_bangdinghoufangketiaozhuan), org.robolectric.Shadows.shadowOf(prompt).getMessage().toString());
			prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			Intent bind = AppStart.nextStarted(s.main, 1000);
			assertEquals(LoginBindActivity.class.getName(), bind.getComponent().getClassName());
			// The bind screen is started with 201 in its request extra.
			assertEquals(201, bind.getIntExtra("request", 0));
		} finally {
			// Stopped in finally, so a failed assertion does not leave the server running for
			// later tests.
			bank.stop();
		}
	}
}
