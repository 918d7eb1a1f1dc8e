/*
 * Result holder with a status and a message plus two lists of BankCard name and value pairs.
 */
package com.tordenix.com.android.entity.bankcard;

import java.util.List;

public class BankCardAreaList {

	private String MSG;
	private String STATUS;
	/**
	 * areas and preTypes are package-private and null until set, and their getters return the
	 * stored list itself.
	 */
	List<BankCard> areas;
	List<BankCard> preTypes;

	public List<BankCard> getAreas() {
		return areas;
	}

	public String getMSG() {
		return MSG;
	}

	public List<BankCard> getPreTypes() {
		return preTypes;
	}

	public String getSTATUS() {
		return STATUS;
	}

	public void setAreas(List<BankCard> areas) {
		this.areas = areas;
	}

	public void setMSG(String mSG) {
		MSG = mSG;
	}

	public void setPreTypes(List<BankCard> preTypes) {
		this.preTypes = preTypes;
	}

	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}

}
