/*
 * Holds six strings for one merchant, namely id, logo, name, address, goods count and phone, each
 * with a plain getter and setter and no validation.
 */
package com.tordenix.com.android.entity.bankcard;

/**
 * 信用卡优惠商户
 */
public class BankCardCare {
	private String MERC_ID;
	/**
	 * The logo is kept as text exactly as set; nothing here loads or checks it.
	 */
	private String MERC_LOGO;
	private String MERC_NAME;
	private String MERC_ADDR;
	/**
	 * The goods count is a string, so callers must parse it and handle null, which every field
	 * holds until its setter runs.
	 */
	private String MERC_GOODS_NUM;
	private String MERC_PHONE;

	public String getMERC_ADDR() {
		return MERC_ADDR;
	}

	public String getMERC_GOODS_NUM() {
		return MERC_GOODS_NUM;
	}

	public String getMERC_ID() {
		return MERC_ID;
	}

	public String getMERC_LOGO() {
		return MERC_LOGO;
	}

	public String getMERC_NAME() {
		return MERC_NAME;
	}

	public String getMERC_PHONE() {
		return MERC_PHONE;
	}
	
	public void setMERC_ADDR(String mERC_ADDR) {
		MERC_ADDR = mERC_ADDR;
	}

	public void setMERC_GOODS_NUM(String mERC_GOODS_NUM) {
		MERC_GOODS_NUM = mERC_GOODS_NUM;
	}

	public void setMERC_ID(String mERC_ID) {
		MERC_ID = mERC_ID;
	}

	public void setMERC_LOGO(String mERC_LOGO) {
		MERC_LOGO = mERC_LOGO;
	}

	public void setMERC_NAME(String mERC_NAME) {
		MERC_NAME = mERC_NAME;
	}

	public void setMERC_PHONE(String mERC_PHONE) {
		MERC_PHONE = mERC_PHONE;
	}

}
