package com.nfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.nfc.Tag;

import com.brinevik.nfc.bean.NfcRequest;
import com.tordenix.server.nfc.ShadowStandInIsoDep;
import com.tordenix.server.nfc.StandInCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, shadows = ShadowStandInIsoDep.class)
public class NfcTransactionTest {

	@Test
	public void arqcInField55ThenIssuerAuthenticationIsAccepted() {
		Tag tag = ShadowStandInIsoDep.tap(new StandInCard("10000000000012345678", 0));
		NfcRequest request = NfcTransaction.buildIccData(tag, "12.34", "00", "0446");
		assertEquals("0", request.getState());
		assertEquals("000000001234", request.getTranAmt());
		assertEquals("0001", request.getTranAtc());
		assertTrue(request.getIccData().startsWith("9F2608" + request.getArqc() + "9F270180"));
		assertTrue(request.getIccData().contains("9F0206000000001234" + "5F2A020446"));
		assertEquals(0, NfcTransaction.writeCard(tag, request.getArqc() + "3030"));
	}

	@Test
	public void withoutCardOrArqcTheCardIsNotWritten() {
		assertEquals("-1", NfcTransaction.buildIccData(null, "1", "00", "0446").getState());
		Tag tag = ShadowStandInIsoDep.tap(new StandInCard("10000000000012345678", 0));
		assertEquals(-2, NfcTransaction.writeCard(tag, "00000000000000003030"));
	}
}
