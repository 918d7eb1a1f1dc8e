/*
 * Serializable record of one account: alias, number, status, type, a default-account flag, a
 * last-item flag and a list of ShakeItemVo entries holding per-currency balances. Two items are
 * equal when acctNo, acctType and count all match, whatever their alias, status or balances.
 * hashCode mixes the same three fields, so equal items land in the same bucket of a hash set or
 * map.
 */
package com.tordenix.com.android.entity.shake;

import java.io.Serializable;
import java.util.List;

public class ShakeItem implements Serializable {
	private String acAlias; // 别名
	private String acctNo; // 账号
	private String acctStatus; // 账户状态
	private String acctType; // 账户类别
	
	private String count;
	private String isCCYS;
	private String isDefAcNo; // 是否是默认账户
	/**
	 * Per-currency balance entries; equals and hashCode ignore them.
	 */
	private List<ShakeItemVo> detaList;

	private String isLast;

	/**
	 * Parameter order differs from field order: count comes fourth, before acctType, so positional
	 * calls must follow this list and not the field list.
	 */
	public ShakeItem(String acAlias, String acctNo, String acctStatus, String count,
			String acctType, String isCCYS, String isDefAcNo,
			List<ShakeItemVo> detaList, String isLast) {
		super();
		this.acAlias = acAlias;
		this.acctNo = acctNo;
		this.acctStatus = acctStatus;
		this.count = count;
		this.acctType = acctType;
		this.isCCYS = isCCYS;
		this.isDefAcNo = isDefAcNo;
		this.detaList = detaList;
		this.isLast = isLast;
	}
	public String getAcAlias() {
		return acAlias;
	}
	public String getAcctNo() {
		return acctNo;
	}
	public String getAcctStatus() {
		return acctStatus;
	}
	public String getAcctType() {
		return acctType;
	}
	public String getCount() {
		return count;
	}
	public List<ShakeItemVo> getDetaList() {
		return detaList;
	}
	public String getIsCCYS() {
		return isCCYS;
	}
	public String getIsDefAcNo() {
		return isDefAcNo;
	}

	public String getIsLast() {
		return isLast;
	}

	public void setAcAlias(String acAlias) {
		this.acAlias = acAlias;
	}
	public void setAcctNo(String acctNo) {
		this.acctNo = acctNo;
	}
	public void setAcctStatus(String acctStatus) {
		this.acctStatus = acctStatus;
	}
	public void setAcctType(String acctType) {
		this.acctType = acctType;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public void setDetaList(List<ShakeItemVo> detaList) {
		this.detaList = detaList;
	}
	public void setIsCCYS(String isCCYS) {
		this.isCCYS = isCCYS;
	}
	public void setIsDefAcNo(String isDefAcNo) {
		this.isDefAcNo = isDefAcNo;
	}
	public void setIsLast(String isLast) {
		this.isLast = isLast;
	}

	@Override
	public boolean equals(Object obj) {
		boolean flag=false;
		if(this==obj){
			flag=true;
		}else if(obj instanceof ShakeItem){
			ShakeItem shakeItem=(ShakeItem)obj;
			// The fields are read from this item directly, so a null acctNo, acctType or count
			// here can throw NullPointerException unless obj is the same reference.
			if(acctNo.equals(shakeItem.acctNo)&&acctType.equals(shakeItem.acctType)&&count.equals(shakeItem.count)){
				flag=true;
			}else{
				flag=false;
			}
		}else{
			flag=false;
		}
		return flag;
	}

	@Override
	public int hashCode() {
		// Null fields count as 0; for example, with acctType and count both null the result is 31
		// * 31 * acctNo.hashCode().
		int result = acctNo == null ? 0 : acctNo.hashCode();
		result = 31 * result + (acctType == null ? 0 : acctType.hashCode());
		result = 31 * result + (count == null ? 0 : count.hashCode());
		return result;
	}
}
