/*
 * Runs the rate screen for menu 03007 against a single BankServer shared by the whole class,
 * started in @BeforeClass and stopped in @AfterClass. open stores the server URL in
 * SecurePreferences, copies it into AppConfig.baseUrl, opens MainActivity, discards the activities
 * it started by itself, then taps menu 03007 and builds RateActvity from the Intent that tap
 * started, waiting for the first reply. The board test compares rows with the RateVo the activity
 * holds, so it follows whatever the server sends. The calculator test picks currencies in a
 * dialog, types amounts and recomputes the expected figures with BigDecimal from the same quotes.
 */
package com.tordenix.com.android.activity.rate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brinevik.config.AppConfig;
import com.tordenix.com.AppStart;
import com.tordenix.com.R;
import com.tordenix.com.android.activity.MainActivity;
import com.tordenix.com.android.activity.SetIpActivity;
import com.tordenix.com.android.entity.rate.RateListVo;
import com.tordenix.com.android.entity.rate.RateLocalListVo;
import com.tordenix.com.android.entity.rate.RateVo;
import com.tordenix.com.android.fragment.rate.RateCalculatorFragment;
import com.tordenix.com.android.fragment.rate.RatePremiumFragment;
import com.tordenix.com.android.fragment.web.WebViewFragment;
import com.tordenix.com.utils.SecurePreferences;
import com.tordenix.server.BankServer;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Menu 03007 against the stand-in bank: the board, its refresh and history rows, and the calculator. */
@RunWith(RobolectricTestRunner.class)
public class RateActvityTest {
	private static BankServer server;

	@BeforeClass
	public static void startBank() {
		server = BankServer.start(0);
	}

	@AfterClass
	public static void stopBank() {
		server.stop();
	}

	/** Menu 03007 on the home screen, pointed at the stand-in as the app's start reads the setting. */
	private static RateActvity open() {
		// The URL is written to the preference and read back the way startup reads it, with the
		// current baseUrl as the default.
		SecurePreferences.putString(SetIpActivity.preferenceKey, server.baseUrl());
		AppConfig.baseUrl = SecurePreferences.getStringOrDefault(SetIpActivity.preferenceKey, AppConfig.baseUrl);
		AppConfig.language = "0";
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		AppStart.idleFor(1000); // the home screen's own start requests settle before the tap
		// Each call pops one started Intent; the empty loop discards them all, so the next pop is
		// the one from 03007.
		while (shadowOf(home).getNextStartedActivity() != null) {
			// what the home screen started by itself
		}
		home.onMessage("03007");
		Intent started = shadowOf(home).getNextStartedActivity();
		RateActvity activity = Robolectric.buildActivity(RateActvity.class, started).setup().get();
		// null as the earlier reply means any reply will do.
		awaitReply(activity, null);
		return activity;
	}

	private static void awaitReply(RateActvity activity, RateVo before) {
		long end = System.currentTimeMillis() + 10000;
		// Waits up to 10 s, idling 20 ms at a time, until getRateVo is non-null and a different
		// object from before; the check is by reference, so a refresh with identical data still
		// counts.
		while ((activity.getRateVo() == null || activity.getRateVo() == before) && System.currentTimeMillis() < end) {
			AppStart.idleFor(20);
		}
		assertNotNull("rate reply", activity.getRateVo());
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Finds a quote by currency code; a missing code fails the test with that code as the message.
	 */
	private static RateListVo quote(java.util.List<RateListVo> list, String currency) {
		for (RateListVo vo : list) {
			if (currency.equals(vo.getCurrency())) {
				return vo;
			}
		}
		throw new AssertionError(currency);
	}

	private static String row(ListView list, int position, int id) {
		// Builds a fresh row view from the adapter at that position and reads one TextView from
		// it.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void boardShowsBothListsAndPricesRefreshesInPlaceAndOpensHistory() {
		RateActvity activity = open();
		RateVo rates = activity.getRateVo();
		ListView list = (ListView) activity.findViewById(R.id.mainRateRateListView);
		TextView time = (TextView) activity.findViewById(R.id.rate_currency_updateTimeTV);
		assertEquals(rates.getUP_DATE() + " " + rates.getUP_TIME(), time.getText().toString());
		// MOP list, cash prices first
		assertEquals(rates.getMOP_LIST().size(), list.getCount());
		RateListVo usd = rates.getMOP_LIST().get(0);
		assertEquals("USD", row(list, 0, R.id.rateMain_Country_Code_TV));
		assertEquals(usd.getCBRate(), row(list, 0, R.id.rateMain_Buy_TV));
		assertEquals(usd.getCSRate(), row(list, 0, R.id.rateMain_Sell_TV));
		// DKK has no cash price, and its buy column shows six dashes.
		assertEquals("------", row(list, rates.getMOP_LIST().indexOf(quote(rates.getMOP_LIST(), "DKK")), R.id.rateMain_Buy_TV));
		// The price button switches to remittance, so row 0's buy column becomes USD's TTBRate.
		activity.findViewById(R.id.mainRatePriceBtn).performClick();
		assertEquals(usd.getTTBRate(), row(list, 0, R.id.rateMain_Buy_TV));
		// HKD list, remittance
		activity.findViewById(R.id.rateHKPIv).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(quote(rates.getHKD_LIST(), "USD").getTTSRate(), row(list, 0, R.id.rateMain_Sell_TV));

		activity.findViewById(R.id.rightBtn).performClick();
		// rightBtn refreshes; awaitReply returns only once a RateVo object other than rates has
		// arrived.
		awaitReply(activity, rates);
		assertNotSame(rates, activity.getRateVo());
		// Counts RatePremiumFragment instances to show the refresh updated the one board instead
		// of adding a second.
		int boards = 0;
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			boards += f instanceof RatePremiumFragment ? 1 : 0;
		}
		assertEquals(1, boards);
		// the board now shows the new reply, still the HKD list
		assertSame(activity.getRateVo().getHKD_LIST().get(0), list.getAdapter().getItem(0));

		// A row's rateMain_LL tap opens a WebViewFragment whose PageURL carries the row's currency
		// USD, the list currency HKD and language 0.
		list.getAdapter().getView(0, null, list).findViewById(R.id.rateMain_LL).performClick();
		ShadowLooper.idleMainLooper();
		WebViewFragment page = (WebViewFragment) activity.getCurrentFragment();
		assertEquals("page/forex_his/forex.html?CCYS=USD&CCY=HKD&lang=0", page.getArguments().getString("PageURL"));
	}

	private static void pick(RateActvity activity, int side, String code) throws InterruptedException {
		Thread.sleep(550); // the picker ignores a second tap within half a second
		activity.findViewById(side).performClick();
		// The picker is the latest dialog shown; its items are RateLocalListVo matched on
		// getRateCode.
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView list = (ListView) dialog.findViewById(R.id.list);
		for (int i = 0; i < list.getCount(); i++) {
			if (code.equals(((RateLocalListVo) list.getAdapter().getItem(i)).getRateCode())) {
				// Clicks by position with a null view; a code not in the list fails with that
				// code.
				list.performItemClick(null, i, i);
				ShadowLooper.idleMainLooper();
				return;
			}
		}
		throw new AssertionError(code);
	}

	private static String type(EditText field, String amount) {
		// Focus is set before the text so the screen can tell which side was edited; the returned
		// text is what the field kept after its input rules.
		field.requestFocus();
		field.setText(amount);
		return field.getText().toString();
	}

	private static String twoPlaces(BigDecimal value) {
		// Two places with HALF_EVEN, so 791.7239 becomes 791.72.
		return value.setScale(2, RoundingMode.HALF_EVEN).toPlainString();
	}

	@Test
	public void calculatorConvertsByTheQuotesAndRefusesAPairWithoutPrice() throws InterruptedException {
		RateActvity activity = open();
		RateVo rates = activity.getRateVo();
		activity.findViewById(R.id.exchangeRateIv).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(activity.getCurrentFragment() instanceof RateCalculatorFragment);
		EditText sold = (EditText) activity.findViewById(R.id.rate_calculator_sellout_ET);
		EditText bought = (EditText) activity.findViewById(R.id.rate_calculator_buyin_ET);
		// Quotes are per 100 units, so each conversion multiplies or divides by 100.
		BigDecimal hundred = new BigDecimal(100);

		// 100 USD cash to MOP: the MOP list's cash buying rate, per 100 USD
		pick(activity, R.id.rate_currect_sellout_RL, "USD");
		pick(activity, R.id.rate_currect_buyin_RL, "MOP");
		// 100 times 791.7239 / 100 gives 791.7239, shown as 791.72.
		type(sold, "100");
		// bank-data.json: 7.78 HKD a dollar, 1.03 MOP a HKD, 1.2% cash spread: 791.7239 MOP per 100 USD
		assertEquals("791.7239", quote(rates.getMOP_LIST(), "USD").getCBRate());
		assertEquals("791.72", bought.getText().toString());
		// a decimal amount counts its decimals: 100.5 USD is 795.68 MOP
		type(sold, "100.5");
		// 100.5 times 7.917239 is 795.6825..., shown as 795.68.
		assertEquals("795.68", bought.getText().toString());
		// typing the bought side fills the sold side back
		type(bought, "1000");
		// Back the other way: 1000 times 100 / 791.7239 is 126.3066..., shown as 126.31.
		assertEquals(twoPlaces(new BigDecimal("1000").multiply(hundred)
				.divide(new BigDecimal(quote(rates.getMOP_LIST(), "USD").getCBRate()), 10, RoundingMode.HALF_EVEN)), sold.getText().toString());

		// swap to MOP -> USD, then sell HKD: 100 HKD buys 100 / (USD selling rate / 100) USD from the HKD list
		activity.findViewById(R.id.rate_change_LL).performClick();
		pick(activity, R.id.rate_currect_sellout_RL, "HKD");
		type(sold, "100");
		// 100 HKD times 100 / the HKD list's USD cash selling rate, kept at ten places before
		// rounding to two.
		BigDecimal hkdUsd = hundred.multiply(hundred).divide(new BigDecimal(quote(rates.getHKD_LIST(), "USD").getCSRate()), 10, RoundingMode.HALF_EVEN);
		assertEquals(twoPlaces(hkdUsd), bought.getText().toString());

		// DKK is not dealt in cash: no price, no input
		pick(activity, R.id.rate_currect_sellout_RL, "DKK");
		// With no cash price both fields are disabled and the no-price text is shown.
		assertFalse(sold.isEnabled());
		assertFalse(bought.isEnabled());
		assertEquals(activity.getString(R.string.rate_currency_noshowprice),
				((TextView) activity.findViewById(R.id.rate_currPirce_TV)).getText().toString());
		// remittance has a cross price through the HKD list: DKK buying / USD selling * 100
		activity.findViewById(R.id.rate_calculator_RB2).performClick();
		// Remittance has a cross price through the HKD list, so input is enabled again.
		assertTrue(sold.isEnabled());
		String cross = twoPlaces(new BigDecimal(quote(rates.getHKD_LIST(), "DKK").getTTBRate()).multiply(hundred)
				.divide(new BigDecimal(quote(rates.getHKD_LIST(), "USD").getTTSRate()), 10, RoundingMode.HALF_EVEN));
		type(sold, "100");
		assertEquals(cross, bought.getText().toString());

		// at most 10 integer and 4 decimal digits
		assertEquals("1234567890", type(sold, "123456789012"));
		assertEquals("1234567890.12", type(sold, "1234567890.12"));
		// Past four decimals the rest is cut, 1.23456 to 1.2345, and a bare ".5" gains a leading
		// zero.
		assertEquals("1.2345", type(sold, "1.23456"));
		assertEquals("1234567890.5", type(sold, "12345678901.5"));
		assertEquals("0.5", type(sold, ".5"));
	}
}
