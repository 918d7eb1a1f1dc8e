/*
 * Response holder shaped like ShakeList, but its list carries full ShakeItem records with
 * per-currency balances instead of ShakeVo number-and-flag pairs.
 */
package com.tordenix.com.android.entity.shake;

import java.util.List;

public class ShakeListVo {
	private String MSG;
	private String STATUS;
	private List<ShakeItem> LIST;
	public List<ShakeItem> getLIST() {
		return LIST;
	}
	public String getMSG() {
		return MSG;
	}
	public String getSTATUS() {
		return STATUS;
	}
	public void setLIST(List<ShakeItem> list) {
		LIST = list;
	}
	public void setMSG(String msg) {
		MSG = msg;
	}
	public void setSTATUS(String status) {
		STATUS = status;
	} 
}
