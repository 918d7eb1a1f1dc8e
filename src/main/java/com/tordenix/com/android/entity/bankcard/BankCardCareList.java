/*
 * Status and message plus a list of BankCardCare merchants.
 */
package com.tordenix.com.android.entity.bankcard;

import java.util.List;

/**
 * 信用卡优惠列表
 */
public class BankCardCareList {
	private String MSG;
	private String STATUS;
	/**
	 * This field is named List like its type; in setList the bare name List means the field. It is
	 * null until set.
	 */
	private List<BankCardCare> List;

	public List<BankCardCare> getList() {
		return List;
	}

	public String getMSG() {
		return MSG;
	}

	public String getSTATUS() {
		return STATUS;
	}
	
	public void setList(List<BankCardCare> list) {
		List = list;
	}

	public void setMSG(String mSG) {
		MSG = mSG;
	}

	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}

}
