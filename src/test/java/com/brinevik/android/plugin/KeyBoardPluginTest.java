/*
 * Tests KeyBoardPlugin's keyboards, which open as dialogs from option strings. Each accepted key
 * loads javascript:callback('id','value','length') into the WebView, and the keyboard's done key
 * reports the same three values to callback_02. The leng option caps the length, and a keyboard
 * opened over another reports its own field. The money keyboard allows only one decimal point, and
 * never as the first character.
 */
package com.brinevik.android.plugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.webkit.WebView;

import com.brinevik.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KeyBoardPluginTest {

	@Test
	public void numberKeyBoardCallsThePageBackWithIdValueAndCount() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		WebView webView = new WebView(activity);
		KeyBoardPlugin plugin = new KeyBoardPlugin(activity, webView);

		plugin.showNumberKeyBoard("{text:'',leng:2,id:'amount',callback:'onKey',callback_02:'onHide'}");
		ShadowLooper.idleMainLooper();
		Dialog keyboard = ShadowDialog.getLatestDialog();
		// kind "9" is not masked, so the digits are not shuffled: kbKey5 is "1", kbKey9 is "2"
		keyboard.findViewById(R.id.kbKey5).performClick();
		ShadowLooper.idleMainLooper();
		// After one key the value is "1" and its length is 1.
		assertEquals("javascript:onKey('amount','1','1')", shadowOf(webView).getLastLoadedUrl());
		keyboard.findViewById(R.id.kbKey9).performClick();
		keyboard.findViewById(R.id.kbKey8).performClick();
		// The kbKey8 press comes after the cap of two is reached, so it is ignored.
		ShadowLooper.idleMainLooper();
		// leng 2 is the most that can be typed
		assertEquals("javascript:onKey('amount','12','2')", shadowOf(webView).getLastLoadedUrl());

		// the keyboard's own done key reports to callback_02
		keyboard.findViewById(R.id.kbKeyOK).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("javascript:onHide('amount','12','2')", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void aKeyBoardOpenedOverAnotherReportsItsOwnFieldAndThePagesHideReportsNothing() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		WebView webView = new WebView(activity);
		KeyBoardPlugin plugin = new KeyBoardPlugin(activity, webView);
		plugin.showMoneyKeyBoard("{text:'',leng:8,id:'loanAmt',callback:'onAmt',callback_02:'onAmtDone'}");
		ShadowLooper.idleMainLooper();

		// This keyboard opens while the money keyboard is still up, and it has no callback_02.
		plugin.showNumberKeyBoard("{text:'',leng:6,id:'otp',callback:'onOtp'}");
		ShadowLooper.idleMainLooper();
		Dialog keyboard = ShadowDialog.getLatestDialog();
		for (int key : new int[] { R.id.kbKey5, R.id.kbKey9, R.id.kbKey8, R.id.kbKey1, R.id.kbKey0, R.id.kbKey7 }) {
			keyboard.findViewById(key).performClick();
		}
		ShadowLooper.idleMainLooper();
		// The last URL names onOtp and otp, so the keys went to the keyboard opened last.
		assertEquals("javascript:onOtp('otp','123456','6')", shadowOf(webView).getLastLoadedUrl());

		plugin.hideKeyBoard();
		ShadowLooper.idleMainLooper();
		// hideKeyBoard from the page loads nothing, neither onAmtDone nor anything else, so the
		// last URL is unchanged.
		assertEquals("javascript:onOtp('otp','123456','6')", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void moneyKeyBoardTakesOneDecimalPointAndNeverFirst() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		WebView webView = new WebView(activity);
		new KeyBoardPlugin(activity, webView).showMoneyKeyBoard("{text:'',leng:8,id:'amount',callback:'onKey'}");
		ShadowLooper.idleMainLooper();
		Dialog keyboard = ShadowDialog.getLatestDialog();
		// in a money keyboard kbKey34 is the "." key
		for (int key : new int[] { R.id.kbKey34, R.id.kbKey5, R.id.kbKey34, R.id.kbKey34, R.id.kbKey7 }) {
			keyboard.findViewById(key).performClick();
		}
		ShadowLooper.idleMainLooper();
		// The leading "." is dropped, the "." after "1" is kept and the third is dropped, giving
		// "1.6" of length 3 within the leng of 8.
		assertEquals("javascript:onKey('amount','1.6','3')", shadowOf(webView).getLastLoadedUrl());
	}
}
