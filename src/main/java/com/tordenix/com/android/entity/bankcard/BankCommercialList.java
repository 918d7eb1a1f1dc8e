/*
 * Paged result holder with status, message, total page count, current page number and a list of
 * BankCommercial entries.
 */
package com.tordenix.com.android.entity.bankcard;

import java.util.List;

public class BankCommercialList {
	// STATUS 交易状态
	// MSG 错误消息
	// TOTAL_PAGE 总页数
	// PAGE_NO 当前页数
	// LIST 信用卡商品和活动信息
	private String STATUS = "";
	/**
	 * The four strings start empty, so getters give "" before any setter; page values are text, so
	 * a "3" must be parsed before it is compared with the total.
	 */
	private String MSG = "";
	private String TOTAL_PAGE = "";
	private String PAGE_NO  = "";
	/**
	 * Unlike the strings, the list starts null, so callers must check it before iterating.
	 */
	private List<BankCommercial> List = null;

	public String getSTATUS() {
		return STATUS;
	}
	public String getMSG() {
		return MSG;
	}
	public String getTOTAL_PAGE() {
		return TOTAL_PAGE;
	}
	public String getPAGE_NO() {
		return PAGE_NO;
	}
	public List<BankCommercial> getList() {
		return List;
	}
	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}
	public void setMSG(String mSG) {
		MSG = mSG;
	}
	public void setTOTAL_PAGE(String tOTAL_PAGE) {
		TOTAL_PAGE = tOTAL_PAGE;
	}
	public void setPAGE_NO(String pAGE_NO) {
		PAGE_NO = pAGE_NO;
	}
	public void setList(List<BankCommercial> list) {
		List = list;
	}
	
	
}
