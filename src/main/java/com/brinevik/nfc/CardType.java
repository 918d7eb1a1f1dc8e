/*
 * Enumerates card kinds, each bound to an integer code from CardInfoKeys; UNKNOWN stands for a
 * card that matches none of the others.
 */
package com.brinevik.nfc;

import com.brinevik.res.CardInfoKeys;

/**
 * 卡类型定义。
 */
public enum CardType {
	UNKNOWN(CardInfoKeys.TYPE_UNKNOWN), SHENZHENTONG(CardInfoKeys.TYPE_SHENZHENTONG), QUICKPASS(CardInfoKeys.TYPE_QUICKPASS), OCTOPUS(CardInfoKeys.TYPE_OCTOPUS),
	BEIJINGMUNICIPAL(CardInfoKeys.TYPE_BEIJINGMUNICIPAL),
	WUHANTONG(CardInfoKeys.TYPE_WUHANTONG), CHANGANTONG(CardInfoKeys.TYPE_CHANGANTONG), SHANGHAIGJ(CardInfoKeys.TYPE_SHANGHAIGJ),
	DEBIT(CardInfoKeys.TYPE_DEBIT), CREDIT(CardInfoKeys.TYPE_CREDIT), DONGGUANTONG(CardInfoKeys.TYPE_DONGGUANTONG),
	QCREDIT(CardInfoKeys.TYPE_QCREDIT),
	/**
	 * The lone semicolon ends the constant list, so constants can be added above it without moving
	 * the separator.
	 */
	;

	/** Type code */
	private final int code;

	/**
	 * Instantialize by code.
	 */
	private CardType(int code) {
		this.code = code;
	}
}
