package com.brinevik.nfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;

import com.brinevik.nfc.bean.Card;
import com.brinevik.nfc.bean.ic.ICardInfo;
import com.tordenix.server.nfc.ShadowStandInIsoDep;
import com.tordenix.server.nfc.StandInCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// the library needs none of the app: a plain Application hosts it
@Config(application = android.app.Application.class, shadows = ShadowStandInIsoDep.class)
public class NfcCardReaderTest {
	private static final String SERIAL = "10000000000012345678";

	private static Intent tapIntent(Tag tag) {
		return new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag);
	}

	@Test
	public void readGivesTheCardsNumberBalanceAndRecords() {
		StandInCard card = new StandInCard(SERIAL, 5000);
		Card read = NfcCardReader.readCardFromIntent(tapIntent(ShadowStandInIsoDep.tap(card)));
		assertEquals(SERIAL, read.getCardInfo().getCardNo());
		assertEquals(50.00f, read.getCardInfo().getEcash(), 0.001f);
		assertEquals("MOP", read.getCardInfo().getCurrency());
		assertEquals(0, read.getCardInfo().getTransactions().size());
		assertEquals(SERIAL, read.getiCardInfo().getAppSeqNo());
	}

	@Test
	public void noTagGivesNoCard() {
		assertNull(NfcCardReader.readCardFromIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED)));
	}

	@Test
	public void initializeThenLoadRaisesTheBalanceTheNextReadShows() {
		StandInCard card = new StandInCard(SERIAL, 5000);
		Tag tag = ShadowStandInIsoDep.tap(card);
		Card read = NfcCardReader.readCardFromIntent(tapIntent(tag));
		ICardInfo info = read.getiCardInfo();
		info.setPosId("000000112233");
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

		info = new NfcCardReader(activity).debitCard(tag, "12.34", info);
		assertEquals("0", info.getState());
		assertEquals("00005000", info.getSrcBal());
		assertEquals("00001234", info.getAmount());
		assertEquals(8, info.getMac1().length());

		info = NfcCardReader.loadCard(read.getTag(), "1A2B3C4D", "20260101120000", info);
		assertEquals("1", info.getState());
		assertEquals("0000185A", info.getBalance());
		assertTrue(card.appendedRecords().get(0).endsWith("0000185A" + info.getTac()));

		Card again = NfcCardReader.readCardFromIntent(tapIntent(ShadowStandInIsoDep.tap(card)));
		assertEquals(62.34f, again.getCardInfo().getEcash(), 0.001f);
		assertEquals(1, again.getCardInfo().getTransactions().size());
	}

	@Test
	public void loadWithoutInitializeFailsAtTheFirstStepAndChangesNothing() {
		StandInCard card = new StandInCard(SERIAL, 5000);
		Card read = NfcCardReader.readCardFromIntent(tapIntent(ShadowStandInIsoDep.tap(card)));
		ICardInfo info = NfcCardReader.loadCard(read.getTag(), "1A2B3C4D", "20260101120000", read.getiCardInfo());
		assertEquals("-1", info.getState());
		assertEquals(5000, card.balance());
	}
}
