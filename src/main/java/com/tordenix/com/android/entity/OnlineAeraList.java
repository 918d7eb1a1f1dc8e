/*
 * Result holder that pairs a status and a message with a list of OnlineAeraName entries.
 */
package com.tordenix.com.android.entity;

import java.util.List;

public class OnlineAeraList {

	/**
	 * STATUS 交易状态
MSG 错误消息
	 */
	private String STATUS;
	private String MSG;
	/**
	 * Null until setLIST runs; getLIST hands back the same list reference that was set.
	 */
	private List<OnlineAeraName> LIST;

	public String getSTATUS() {
		return STATUS;
	}
	public String getMSG() {
		return MSG;
	}
	public List<OnlineAeraName> getLIST() {
		return LIST;
	}

	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}
	public void setMSG(String mSG) {
		MSG = mSG;
	}
	public void setLIST(List<OnlineAeraName> lIST) {
		LIST = lIST;
	}
	
	
	
}
