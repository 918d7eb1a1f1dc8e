/*
 * Lists the card attributes a reader can record, each bound to an integer key from CardInfoKeys.
 * As their comments note, some constants serve two card families. The constants ending in 2 reuse
 * the keys of CURRENCY, TLIMIT, DLIMIT, ECASH and BALANCE, so equal codes belong to distinct
 * constants.
 */
package com.brinevik.nfc;

import com.brinevik.res.CardInfoKeys;

/** 卡属性枚举 */
public enum CardProperty {
	/**
	 * ID receives the tag identifier as hex text, and readCard sets it before any other property.
	 */
	ID(CardInfoKeys.PROP_ID), SERIAL(CardInfoKeys.PROP_SERIAL), PARAM(CardInfoKeys.PROP_PARAM), VERSION(CardInfoKeys.PROP_VERSION), DATE(CardInfoKeys.PROP_DATE),

	/** 账号后4位（掌中通） */
	COUNT(CardInfoKeys.PROP_COUNT),

	/** 货币代码（掌中通） */
	CURRENCY(CardInfoKeys.PROP_CURRENCY),

	/** 最大余额（掌中通）/日交易限额（交通联合） */
	TLIMIT(CardInfoKeys.PROP_TLIMIT),

	/** 购买钱包限额（掌中通） */
	DLIMIT(CardInfoKeys.PROP_DLIMIT),

	/** 圈存可用金额（掌中通）/电子现金余额（交通联合） */
	ECASH(CardInfoKeys.PROP_ECASH),

	/** 账户余额（掌中通）/帐户余额（交通联合） */
	BALANCE(CardInfoKeys.PROP_BALANCE),

	/** 交易记录（交通联合） */
	TRANSLOG(CardInfoKeys.PROP_TRANSLOG),

	/** 进出闸记录（深圳通） */
	ACCESS(CardInfoKeys.PROP_ACCESS),

	/** 异常对象（交通联合） */
	EXCEPTION(CardInfoKeys.PROP_EXCEPTION),

	/** 货币代码（掌中通） */
	CURRENCY2(CardInfoKeys.PROP_CURRENCY),

	/** 最大余额（掌中通）/日交易限额（交通联合） */
	TLIMIT2(CardInfoKeys.PROP_TLIMIT),

	/** 购买钱包限额（掌中通） */
	DLIMIT2(CardInfoKeys.PROP_DLIMIT),

	/** 圈存可用金额（掌中通）/电子现金余额（交通联合） */
	ECASH2(CardInfoKeys.PROP_ECASH),

	/** 账户余额（掌中通）/帐户余额（交通联合） */
	BALANCE2(CardInfoKeys.PROP_BALANCE);

	/** Card property code */
	private final int code;

	/** Instantialize by code. */
	private CardProperty(int code) {
		this.code = code;
	}
}
