/*
 * Plain holder for four text values, a message, a status and two limits, with one getter and
 * setter each and no checks.
 */
package com.tordenix.com.android.entity;

public class ErweimaVo {
	
	private String MSG;
	private String STATUS;
	/**
	 * Both limits are kept as text, so callers must parse them and handle null, which each field
	 * holds until its setter runs.
	 */
	private String DAILY_LIMIT;
	private String VALID_LIMIT;
	
	public String getMSG() {
		return MSG;
	}
	public String getSTATUS() {
		return STATUS;
	}
	public String getDAILY_LIMIT() {
		return DAILY_LIMIT;
	}
	public String getVALID_LIMIT() {
		return VALID_LIMIT;
	}
	public void setMSG(String mSG) {
		MSG = mSG;
	}
	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}
	public void setDAILY_LIMIT(String dAILY_LIMIT) {
		DAILY_LIMIT = dAILY_LIMIT;
	}
	public void setVALID_LIMIT(String vALID_LIMIT) {
		VALID_LIMIT = vALID_LIMIT;
	}
	

}
