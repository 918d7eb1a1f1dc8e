package com.tordenix.com.android.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.webkit.WebView;

import com.tordenix.com.R;
import com.tordenix.com.android.activity.MainActivity;
import com.tordenix.com.android.activity.NfcWebActivity;
import com.tordenix.com.android.dao.DynamicMenuDao;
import com.tordenix.server.nfc.ShadowStandInIsoDep;
import com.tordenix.server.nfc.StandInCard;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The NFC page's bridge (NFCClientJs), called as the page calls it, with the stand-in card held to the phone. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowStandInIsoDep.class)
public class NFCPluginTest {
	private static final String SERIAL = "10000000000012345678";
	private ActivityController<?> controller;
	private WebView webView;
	private NFCPlugin nfc;

	@Before
	public void nfcOn() {
		// a phone with NFC, switched on
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
		shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
	}

	/** The NFC menu (06001) opens the NFC page in the home screen; the page checks for NFC. */
	private void openFromMenu() {
		// a fresh install: no menus left by earlier tests in the process-wide database manager
		new DynamicMenuDao(RuntimeEnvironment.getApplication()).clearAll();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		main.get().onMessage("06001");
		ShadowLooper.idleMainLooper();
		bind(main, R.id.webView);
	}

	private void bind(ActivityController<?> host, int webViewId) {
		controller = host;
		webView = (WebView) host.get().findViewById(webViewId);
		nfc = (NFCPlugin) shadowOf(webView).getJavascriptInterface("NFCClientJs");
		nfc.checkNfcExist("{checkNfc:'nfcState',getNfcParam:'showCard'}");
		ShadowLooper.idleMainLooper();
		assertEquals("javascript:nfcState('1')", shadowOf(webView).getLastLoadedUrl());
	}

	private String tap(Tag tag) {
		Intent intent = new Intent(NfcAdapter.ACTION_TECH_DISCOVERED);
		if (tag != null) intent.putExtra(NfcAdapter.EXTRA_TAG, tag);
		controller.newIntent(intent);
		ShadowLooper.idleMainLooper();
		return shadowOf(webView).getLastLoadedUrl();
	}

	/** The single argument of the javascript: call, as JSON. */
	private static JSONObject argument(String url, String function) throws Exception {
		assertTrue(url, url.startsWith("javascript:" + function + "("));
		String arg = url.substring(url.indexOf('(') + 1, url.length() - 1);
		if (arg.startsWith("'")) arg = arg.substring(1, arg.length() - 1).replace("\\u0022", "\"");
		return new JSONObject(arg);
	}

	@Test
	public void aTappedCardShowsItsNumberAndBalance() throws Exception {
		openFromMenu();
		JSONObject card = argument(tap(ShadowStandInIsoDep.tap(new StandInCard(SERIAL, 5000))), "showCard");
		assertEquals("1", card.getString("STATUS"));
		assertEquals(SERIAL, card.getString("cardNo"));
		assertEquals(50.0, card.getDouble("ecash"), 0.001);
		assertEquals("MOP", card.getString("currency"));
	}

	@Test
	public void anIntentWithoutCardGivesTheNoCardState() throws Exception {
		openFromMenu();
		assertEquals("-2", argument(tap(null), "showCard").getString("STATUS"));
		nfc.buildIC55Field("{callback:'arqc',transAmount:'12.34',posId:'000000112233'}");
		ShadowLooper.idleMainLooper();
		assertEquals("javascript:arqc('-10')", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void anAmountInitialisedAndLoadedShowsOnTheNextRead() throws Exception {
		openFromMenu();
		StandInCard card = new StandInCard(SERIAL, 5000);
		tap(ShadowStandInIsoDep.tap(card));
		nfc.buildIC55Field("{callback:'arqc',transAmount:'12.34',posId:'000000112233'}");
		ShadowLooper.idleMainLooper();
		JSONObject init = argument(shadowOf(webView).getLastLoadedUrl(), "arqc");
		assertEquals("0", init.getString("state"));
		assertEquals("00005000", init.getString("srcBal"));
		assertEquals(8, init.getString("mac1").length());

		nfc.writeICard("{callback:'loaded',icst:'1A2B3C4D',systime:'20260101120000'}");
		ShadowLooper.idleMainLooper();
		JSONObject loaded = argument(shadowOf(webView).getLastLoadedUrl(), "loaded");
		assertEquals("1", loaded.getString("state"));

		JSONObject again = argument(tap(ShadowStandInIsoDep.tap(card)), "showCard");
		assertEquals(62.34, again.getDouble("ecash"), 0.001);
		assertEquals(12.34, again.getJSONArray("transactions").getJSONObject(0).getDouble("amount"), 0.001);
		// the record, the new balance and the TAC are written back to the card's file 1A
		assertTrue(card.appendedRecords().get(0).endsWith("0000185A" + loaded.getString("tac")));
	}

	@Test
	public void nfcWebActivityReadsTheCardToo() throws Exception {
		Intent open = new Intent(RuntimeEnvironment.getApplication(), NfcWebActivity.class)
				.putExtra("PageURL", "page/nfc/nfc.html").putExtra("title", "NFC");
		bind(Robolectric.buildActivity(NfcWebActivity.class, open).setup(), R.id.wv);
		assertEquals(SERIAL, argument(tap(ShadowStandInIsoDep.tap(new StandInCard(SERIAL, 5000))), "showCard").getString("cardNo"));
	}

	@Test
	public void aCardLeavingTheFieldGivesTheReadFailure() throws Exception {
		openFromMenu();
		Tag gone = Tag.createMockTag(new byte[] { 1, 2, 3, 4 }, new int[] { TagTechnology.ISO_DEP }, new Bundle[] { new Bundle() }, 0L);
		assertEquals("-1", argument(tap(gone), "showCard").getString("STATUS"));
	}

	@Test
	public void field55CarriesTheCardsArqcAndTheIssuerAnswerIsWritten() throws Exception {
		openFromMenu();
		tap(ShadowStandInIsoDep.tap(new StandInCard(SERIAL, 0)));
		nfc.build55Field("{callback:'field55',amount:'12.34',type:'00',currency:'MOP'}");
		ShadowLooper.idleMainLooper();
		JSONObject request = argument(shadowOf(webView).getLastLoadedUrl(), "field55");
		assertEquals("0", request.getString("state"));
		assertEquals("000000001234", request.getString("tranAmt"));
		String iccData = request.getString("iccData");
		assertTrue(iccData, iccData.startsWith("9F2608" + request.getString("arqc") + "9F270180"));
		assertTrue(iccData, iccData.contains("9F0206000000001234" + "5F2A020446"));

		nfc.writeCard("{callback:'written',AC:'" + request.getString("arqc") + "3030'}");
		ShadowLooper.idleMainLooper();
		assertEquals("javascript:written('1')", shadowOf(webView).getLastLoadedUrl());

		nfc.build55Field("{callback:'field55',amount:'999999.99',type:'00'}");
		ShadowLooper.idleMainLooper();
		request = argument(shadowOf(webView).getLastLoadedUrl(), "field55");
		assertEquals("000099999999", request.getString("tranAmt"));
		iccData = request.getString("iccData");
		assertTrue(iccData, iccData.contains("9F0206000099999999" + "5F2A020446"));
	}
}
