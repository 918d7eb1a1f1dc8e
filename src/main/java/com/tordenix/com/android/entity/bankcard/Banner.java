/*
 * Holds an image url, a title, an update timestamp and a details url as strings, with plain
 * accessors and no checks.
 */
package com.tordenix.com.android.entity.bankcard;

/**
 * 轮播图
 */
public class Banner {
	private String IMAGE_URL;
	private String TITLE;
	/**
	 * The timestamp is text; no format is assumed or parsed here.
	 */
	private String UPDATE_TIME_STAMP;
	private String DETILS_URL;

	public String getDETILS_URL() {
		return DETILS_URL;
	}

	public String getIMAGE_URL() {
		return IMAGE_URL;
	}

	public String getTITLE() {
		return TITLE;
	}

	public String getUPDATE_TIME_STAMP() {
		return UPDATE_TIME_STAMP;
	}

	public void setDETILS_URL(String dETILS_URL) {
		DETILS_URL = dETILS_URL;
	}

	public void setIMAGE_URL(String iMAGE_URL) {
		IMAGE_URL = iMAGE_URL;
	}

	public void setTITLE(String tITLE) {
		TITLE = tITLE;
	}

	public void setUPDATE_TIME_STAMP(String uPDATE_TIME_STAMP) {
		UPDATE_TIME_STAMP = uPDATE_TIME_STAMP;
	}
	

}
