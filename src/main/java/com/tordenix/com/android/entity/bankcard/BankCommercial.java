/*
 * Holds one goods or offer entry as eleven strings: goods and merchant ids, merchant name, group,
 * thumbnail and detail urls, offer text, like count, sort mark and start and end times. There is
 * no logic here, and each getter returns what its setter last stored, or null before that.
 */
package com.tordenix.com.android.entity.bankcard;

public class BankCommercial {
	/**
	 * GOODS_ID 商品ID THUMB_IMAGE_URL 商品缩略图URL PREF_INFO 优惠活动简述 GROUP_NAME
	 * 商品类别 MERC_ID 商户ID MERC_NAME 商户名称 MERC_ID 商户ID LIKE_NUM 点赞次数
	 * PRIO_SORT_MARK 优惠排序标记 PREF_START_TIME 优惠开始时间 PREF_END_TIME 优惠结束时间
	 * PREF_DETI_URL 优惠活动详情URL
	 */
	private String GOODS_ID;
	private String THUMB_IMAGE_URL;
	private String PREF_INFO;
	private String GROUP_NAME;
	private String MERC_ID;
	private String MERC_NAME;
	/**
	 * The like count is text, so convert it before any arithmetic or numeric sorting.
	 */
	private String LIKE_NUM;
	/**
	 * The sort mark is stored as given; nothing in this class orders entries by it.
	 */
	private String PRIO_SORT_MARK;
	/**
	 * Start and end times are plain strings; no format is parsed and nothing checks that the end
	 * comes after the start.
	 */
	private String PREF_START_TIME;
	private String PREF_END_TIME;
	/**
	 * Both url fields are stored exactly as set, with no check of their form.
	 */
	private String PREF_DETI_URL;


	public String getGOODS_ID() {
		return GOODS_ID;
	}



	public String getGROUP_NAME() {
		return GROUP_NAME;
	}



	public String getLIKE_NUM() {
		return LIKE_NUM;
	}



	public String getMERC_ID() {
		return MERC_ID;
	}



	public String getMERC_NAME() {
		return MERC_NAME;
	}



	public String getPREF_DETI_URL() {
		return PREF_DETI_URL;
	}



	public String getPREF_END_TIME() {
		return PREF_END_TIME;
	}



	public String getPREF_INFO() {
		return PREF_INFO;
	}



	public String getPREF_START_TIME() {
		return PREF_START_TIME;
	}



	public String getPRIO_SORT_MARK() {
		return PRIO_SORT_MARK;
	}



	public String getTHUMB_IMAGE_URL() {
		return THUMB_IMAGE_URL;
	}



	public void setGOODS_ID(String gOODS_ID) {
		GOODS_ID = gOODS_ID;
	}



	public void setGROUP_NAME(String gROUP_NAME) {
		GROUP_NAME = gROUP_NAME;
	}



	public void setLIKE_NUM(String lIKE_NUM) {
		LIKE_NUM = lIKE_NUM;
	}



	public void setMERC_ID(String mERC_ID) {
		MERC_ID = mERC_ID;
	}



	public void setMERC_NAME(String mERC_NAME) {
		MERC_NAME = mERC_NAME;
	}



	public void setPREF_DETI_URL(String pREF_DETI_URL) {
		PREF_DETI_URL = pREF_DETI_URL;
	}



	public void setPREF_END_TIME(String pREF_END_TIME) {
		PREF_END_TIME = pREF_END_TIME;
	}



	public void setPREF_INFO(String pREF_INFO) {
		PREF_INFO = pREF_INFO;
	}



	public void setPREF_START_TIME(String pREF_START_TIME) {
		PREF_START_TIME = pREF_START_TIME;
	}



	public void setPRIO_SORT_MARK(String pRIO_SORT_MARK) {
		PRIO_SORT_MARK = pRIO_SORT_MARK;
	}



	public void setTHUMB_IMAGE_URL(String tHUMB_IMAGE_URL) {
		THUMB_IMAGE_URL = tHUMB_IMAGE_URL;
	}

}
