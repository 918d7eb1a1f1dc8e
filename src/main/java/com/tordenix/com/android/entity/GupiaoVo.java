/*
 * Adds a message string and a status string to BaseSerializable, with plain getters and setters
 * that do no validation.
 */
package com.tordenix.com.android.entity;

import com.brinevik.model.BaseSerializable;

public class GupiaoVo extends BaseSerializable{
	
	private String MSG;
	private String STATUS;

	
	public String getMSG() {
		return MSG;
	}
	public String getSTATUS() {
		return STATUS;
	}
	public void setMSG(String mSG) {
		MSG = mSG;
	}

	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}
	


}
