package com.brinevik.nfc;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import com.brinevik.nfc.bean.Card;
import com.brinevik.nfc.bean.ic.ICardInfo;
import com.tordenix.server.nfc.ShadowStandInIsoDep;
import com.tordenix.server.nfc.StandInCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The reader's failure states (the bridge tests in NFCPluginTest take the successful paths). */
@RunWith(RobolectricTestRunner.class)
// the library needs none of the app: a plain Application hosts it
@Config(application = android.app.Application.class, shadows = ShadowStandInIsoDep.class)
public class NfcCardReaderTest {
	private final StandInCard card = new StandInCard("10000000000012345678", 5000);
	private final Tag tag = ShadowStandInIsoDep.tap(card);
	private final Card read = NfcCardReader.readCardFromIntent(
			new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag));

	@Test
	public void loadWithoutInitializeFailsAtTheFirstStepAndChangesNothing() {
		ICardInfo info = NfcCardReader.loadCard(read.getTag(), "1A2B3C4D", "20260101120000", read.getiCardInfo());
		assertEquals("-1", info.getState());
		assertEquals(5000, card.balance());
	}

	@Test
	public void aCardLeavingTheFieldBeforeTheDebitGivesTheTransactionFailure() {
		Tag gone = Tag.createMockTag(new byte[] { 1, 2, 3, 4 }, new int[] { TagTechnology.ISO_DEP }, new Bundle[] { new Bundle() }, 0L);
		ICardInfo info = read.getiCardInfo();
		info.setPosId("000000112233");
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		assertEquals("-6", new NfcCardReader(activity).debitCard(gone, "12.34", info).getState());
		assertEquals(5000, card.balance());
	}
}
