package com.tordenix.server.nfc;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowIsoDep;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The radio link to the stand-in card under Robolectric: {@link #tap} gives the Tag a phone would
 * get when the card is held to it, and an IsoDep made from that Tag passes each APDU to the card.
 * Tests enable it with {@code @Config(shadows = ShadowStandInIsoDep.class)}.
 */
@Implements(IsoDep.class)
public class ShadowStandInIsoDep extends ShadowIsoDep {
	private static final Map<Tag, StandInCard> FIELD = new HashMap<Tag, StandInCard>();
	private StandInCard card;

	/** Holds the card to the phone: an ISO-DEP tag with the card's UID. */
	public static Tag tap(StandInCard card) {
		Tag tag = Tag.createMockTag(card.uid(), new int[] { TagTechnology.ISO_DEP }, new Bundle[] { new Bundle() }, 0L);
		card.powerUp();
		FIELD.put(tag, card);
		return tag;
	}

	@Implementation
	@Override
	protected void __constructor__(Tag tag) {
		card = FIELD.get(tag);
	}

	@Implementation
	@Override
	protected byte[] transceive(byte[] data) throws IOException {
		if (card == null) throw new IOException("Tag was lost.");
		return card.transceive(data);
	}
}
