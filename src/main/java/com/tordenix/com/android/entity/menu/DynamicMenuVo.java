/*
 * Describes one menu entry as strings: ids, status, three name variants, URL, order, login and
 * platform flags, module number, favorite default, timestamp, native flag and images. The public
 * constants name string codes for the native and favorite-default flags; every field is null until
 * set.
 */
package com.tordenix.com.android.entity.menu;

import com.brinevik.model.BaseSerializable;

public class DynamicMenuVo extends BaseSerializable {

	private static final long serialVersionUID = -2263142636310369617L;

	/**
	 * Native codes: "0" for native and "1" for non-native, matching the note on IS_NATIVE.
	 */
	public static final String MENU_TYPE_NATIVE = "0";
	public static final String MENU_TYPE_NATIVE_NOT = "1";
	/**
	 * The favorite-default pair has the opposite polarity, "1" for yes and "0" for no, and
	 * MENU_TYPE_NATIVE_NOT equals MENU_TYPE_FAV_DEFAULT, so compare against the named constant for
	 * the field at hand rather than a bare literal.
	 */
	public static final String MENU_TYPE_FAV_DEFAULT = "1";
	public static final String MENU_TYPE_FAV_DEFAULT_NOT = "0";

	private String MENU_ID;
	private String MENU_PAR_ID;
	private String MENU_STAT;
	private String MENU_NAME_CN;
	/**
	 * The three name variants are kept separately; callers pick one, and any may be null.
	 */
	private String MENU_NAME_HK;
	private String MENU_NAME_EN;
	private String MENU_URL;
	/**
	 * As a string, this order compares lexically unless parsed: "10" sorts before "9" because '1'
	 * comes before '9'.
	 */
	private String INNER_ORD;// 排序号
	private String IS_NEED_LOGIN;
	/**
	 * The platform flags and IS_NEED_LOGIN are free strings; this class does not restrict their
	 * values.
	 */
	private String IPHONE_FLG;
	private String ANDROID_FLG;
	private String MODULE_NO;
	private String IS_FAV_DEFAULT;
	private String MENU_DATATIME;
	private String MENU_FLAG;
	private String IS_NATIVE;// 0 原生 1 非原生
	private String MENU_IMG_BG;// 主体加载背景图
	private String MENU_IMG_LOGO;// 图标logo
	private String MENU_IMG;// 背景印章

	public String getANDROID_FLG() {
		return ANDROID_FLG;
	}

	public String getINNER_ORD() {
		return INNER_ORD;
	}

	public String getIPHONE_FLG() {
		return IPHONE_FLG;
	}

	public String getIS_FAV_DEFAULT() {
		return IS_FAV_DEFAULT;
	}

	public String getIS_NATIVE() {
		return IS_NATIVE;
	}

	public String getIS_NEED_LOGIN() {
		return IS_NEED_LOGIN;
	}

	public String getMENU_DATATIME() {
		return MENU_DATATIME;
	}

	public String getMENU_FLAG() {
		return MENU_FLAG;
	}

	public String getMENU_ID() {
		return MENU_ID;
	}

	public String getMENU_IMG() {
		return MENU_IMG;
	}

	public String getMENU_IMG_BG() {
		return MENU_IMG_BG;
	}

	public String getMENU_IMG_LOGO() {
		return MENU_IMG_LOGO;
	}

	public String getMENU_NAME_CN() {
		return MENU_NAME_CN;
	}

	public String getMENU_NAME_EN() {
		return MENU_NAME_EN;
	}

	public String getMENU_NAME_HK() {
		return MENU_NAME_HK;
	}

	public String getMENU_PAR_ID() {
		return MENU_PAR_ID;
	}

	public String getMENU_STAT() {
		return MENU_STAT;
	}

	public String getMENU_URL() {
		return MENU_URL;
	}

	public String getMODULE_NO() {
		return MODULE_NO;
	}

	public void setANDROID_FLG(String aNDROID_FLG) {
		ANDROID_FLG = aNDROID_FLG;
	}

	public void setINNER_ORD(String iNNER_ORD) {
		INNER_ORD = iNNER_ORD;
	}

	public void setIPHONE_FLG(String iPHONE_FLG) {
		IPHONE_FLG = iPHONE_FLG;
	}

	public void setIS_FAV_DEFAULT(String iS_FAV_DEFAULT) {
		IS_FAV_DEFAULT = iS_FAV_DEFAULT;
	}

	public void setIS_NATIVE(String iS_NATIVE) {
		IS_NATIVE = iS_NATIVE;
	}

	public void setIS_NEED_LOGIN(String iS_NEED_LOGIN) {
		IS_NEED_LOGIN = iS_NEED_LOGIN;
	}

	public void setMENU_DATATIME(String mENU_DATATIME) {
		MENU_DATATIME = mENU_DATATIME;
	}

	public void setMENU_FLAG(String mENU_FLAG) {
		MENU_FLAG = mENU_FLAG;
	}

	public void setMENU_ID(String mENU_ID) {
		MENU_ID = mENU_ID;
	}

	public void setMENU_IMG(String mENU_IMG) {
		MENU_IMG = mENU_IMG;
	}

	public void setMENU_IMG_BG(String mENU_IMG_BG) {
		MENU_IMG_BG = mENU_IMG_BG;
	}

	public void setMENU_IMG_LOGO(String mENU_IMG_LOGO) {
		MENU_IMG_LOGO = mENU_IMG_LOGO;
	}

	public void setMENU_NAME_CN(String mENU_NAME_CN) {
		MENU_NAME_CN = mENU_NAME_CN;
	}

	public void setMENU_NAME_EN(String mENU_NAME_EN) {
		MENU_NAME_EN = mENU_NAME_EN;
	}

	public void setMENU_NAME_HK(String mENU_NAME_HK) {
		MENU_NAME_HK = mENU_NAME_HK;
	}

	public void setMENU_PAR_ID(String mENU_PAR_ID) {
		MENU_PAR_ID = mENU_PAR_ID;
	}

	public void setMENU_STAT(String mENU_STAT) {
		MENU_STAT = mENU_STAT;
	}

	public void setMENU_URL(String mENU_URL) {
		MENU_URL = mENU_URL;
	}

	public void setMODULE_NO(String mODULE_NO) {
		MODULE_NO = mODULE_NO;
	}

}
