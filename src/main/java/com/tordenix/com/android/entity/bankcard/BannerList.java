/*
 * Status and message with a list of Banner entries and a separate banner count.
 */
package com.tordenix.com.android.entity.bankcard;

import java.util.List;

/**
 * 轮播图列表
 */
public class BannerList {
	private String MSG;
	private String STATUS;
	List<Banner> List;
	/**
	 * BANNER_NUM is set apart from the list, so nothing keeps it equal to the list size.
	 */
	private String BANNER_NUM;

	public String getBANNER_NUM() {
		return BANNER_NUM;
	}

	public List<Banner> getList() {
		return List;
	}

	public String getMSG() {
		return MSG;
	}

	public String getSTATUS() {
		return STATUS;
	}

	public void setBANNER_NUM(String bANNER_NUM) {
		BANNER_NUM = bANNER_NUM;
	}

	public void setList(List<Banner> list) {
		List = list;
	}

	public void setMSG(String mSG) {
		MSG = mSG;
	}

	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}

}
