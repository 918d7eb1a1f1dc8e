/*
 * Holds the menu response: status, message, a version comment, the DynamicMenuVo list, and app and
 * theme update fields, all plain strings except the list. Getters return stored references, so
 * changing the returned list changes this object's list.
 */
package com.tordenix.com.android.entity.menu;

import com.brinevik.model.BaseSerializable;

import java.util.ArrayList;

public class DynamicMenuList extends BaseSerializable {

	/**
	 * This serialVersionUID value is the same as in DynamicMenuVo and GoPushBackVo.
	 */
	private static final long serialVersionUID = -2263142636310369617L;

	private String STATUS;
	private String MSG;
	private String VER_COMM;
	/**
	 * Null until setMENU_LIST runs; check it before iterating.
	 */
	private ArrayList<DynamicMenuVo> MENU_LIST;
	private String CLIENT_URL;// app下载地址
	private String CLIENT_VERSION;// app版本号
	/**
	 * Both update flags are strings, so callers compare them by text rather than as booleans.
	 */
	private String CLIENT_UPDATE_STAT;// 是否提示appUpdate
	private String THEM_UPDATE_STAT;// 是否提示Update主题

	public String getCLIENT_UPDATE_STAT() {
		return CLIENT_UPDATE_STAT;
	}

	public String getCLIENT_URL() {
		return CLIENT_URL;
	}

	public String getCLIENT_VERSION() {
		return CLIENT_VERSION;
	}

	public ArrayList<DynamicMenuVo> getMENU_LIST() {
		return MENU_LIST;
	}

	public String getMSG() {
		return MSG;
	}

	public String getSTATUS() {
		return STATUS;
	}

	public String getTHEM_UPDATE_STAT() {
		return THEM_UPDATE_STAT;
	}

	public String getVER_COMM() {
		return VER_COMM;
	}

	public void setCLIENT_UPDATE_STAT(String cLIENT_UPDATE_STAT) {
		CLIENT_UPDATE_STAT = cLIENT_UPDATE_STAT;
	}

	public void setCLIENT_URL(String cLIENT_URL) {
		CLIENT_URL = cLIENT_URL;
	}

	public void setCLIENT_VERSION(String cLIENT_VERSION) {
		CLIENT_VERSION = cLIENT_VERSION;
	}

	public void setMENU_LIST(ArrayList<DynamicMenuVo> menu_list) {
		MENU_LIST = menu_list;
	}

	public void setMSG(String mSG) {
		MSG = mSG;
	}

	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}

	public void setTHEM_UPDATE_STAT(String tHEM_UPDATE_STAT) {
		THEM_UPDATE_STAT = tHEM_UPDATE_STAT;
	}

	public void setVER_COMM(String vER_COMM) {
		VER_COMM = vER_COMM;
	}

}
