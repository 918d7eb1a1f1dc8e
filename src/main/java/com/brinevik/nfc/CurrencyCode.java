/*
 * Enumerates transaction currencies, each bound to an integer code from CardInfoKeys, with UNKNOWN
 * for any other currency.
 */
package com.brinevik.nfc;

import com.brinevik.res.CardInfoKeys;

/**
 * 交易货币代码定义。
 */
public enum CurrencyCode {
	UNKNOWN(CardInfoKeys.CURRENCY_UNKNOWN), USD(CardInfoKeys.CURRENCY_USD), CNY(CardInfoKeys.CURRENCY_CNY), HKD(CardInfoKeys.CURRENCY_HKD), MOP(CardInfoKeys.CURRENCY_MOP),;
	/** Currency code */
	private final int code;

	/**
	 * Instantialize by code.
	 */
	private CurrencyCode(int code) {
		this.code = code;
	}
}
