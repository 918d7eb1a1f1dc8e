/*
 * Serializable entry for one currency code with its available and current balances, all kept as
 * strings; ShakeItem holds a list of these for each account. It defines no equals, so two entries
 * compare by identity.
 */
package com.tordenix.com.android.entity.shake;

import java.io.Serializable;

public class ShakeItemVo implements Serializable{
	private String ccy;
	private String avalBal;  // 可用余额
	private String currBal; // 账户余额
	
	
	public ShakeItemVo(String ccy, String avalBal, String currBal) {
		super();
		this.ccy = ccy;
		this.avalBal = avalBal;
		this.currBal = currBal;
	}
	public String getAvalBal() {
		return avalBal;
	}
	public String getCcy() {
		return ccy;
	}
	public String getCurrBal() {
		return currBal;
	}
	public void setAvalBal(String avalBal) {
		this.avalBal = avalBal;
	}
	public void setCcy(String ccy) {
		this.ccy = ccy;
	}
	public void setCurrBal(String currBal) {
		this.currBal = currBal;
	}
	
}
