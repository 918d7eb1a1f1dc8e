/*
 * Status and message pair whose public fields can be read or written directly as well as through
 * the accessors.
 */
package com.tordenix.com.android.entity;

public class SendMsg {
	public String STATUS ; //交易状态
	public String MSG;  //错误消息
	public String getSTATUS() {
		return STATUS;
	}
	public String getMSG() {
		return MSG;
	}
	public void setMSG(String mSG) {
		MSG = mSG;
	}
	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}

}
