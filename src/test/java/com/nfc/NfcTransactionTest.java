package com.nfc;

import static org.junit.Assert.assertEquals;

import android.nfc.Tag;

import com.tordenix.server.nfc.ShadowStandInIsoDep;
import com.tordenix.server.nfc.StandInCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Failure states of field 55 and the issuer answer (NFCPluginTest takes the successful path). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, shadows = ShadowStandInIsoDep.class)
public class NfcTransactionTest {

	@Test
	public void withoutCardOrArqcTheCardIsNotWritten() {
		assertEquals("-1", NfcTransaction.buildIccData(null, "1", "00", "0446").getState());
		Tag tag = ShadowStandInIsoDep.tap(new StandInCard("10000000000012345678", 0));
		assertEquals(-2, NfcTransaction.writeCard(tag, "00000000000000003030"));
	}
}
