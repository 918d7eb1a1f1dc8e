/*
 * Minimal account entry listed in ShakeList: an account number plus a string flag telling whether
 * it is the default account.
 */
package com.tordenix.com.android.entity.shake;

//摇一摇。。列表
public class ShakeVo {
	private String acctNo;
	private String isDefAcNo;// 是否默认账户
	public String getAcctNo() {
		return acctNo;
	}
	public String getIsDefAcNo() {
		return isDefAcNo;
	}
	public void setAcctNo(String acctNo) {
		this.acctNo = acctNo;
	}
	public void setIsDefAcNo(String isDefAcNo) {
		this.isDefAcNo = isDefAcNo;
	}
}
