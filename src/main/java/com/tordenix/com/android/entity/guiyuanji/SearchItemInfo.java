/*
 * Holds one branch search result as strings: address, area, hours, name, number, city, fax,
 * language, phone, intro, services, coordinates and distance. It implements Serializable directly,
 * and every field defaults to an empty string, so getters never return null unless a setter stored
 * null.
 */
package com.tordenix.com.android.entity.guiyuanji;

import java.io.Serializable;

public class SearchItemInfo implements Serializable {

	/**
	 * Fixed serialization id; changing it makes previously serialized instances fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 4072811779039333267L;
	private String ADDR = "";// 地址 String
	private String AREA = "";// 区域 String
	private String BIZ_TIME = "";// 工作时间 String
	private String BR_NAME = "";// 支行名称 String
	private String BR_NO = "";// 支行号 String
	private String CITY = "";// 城市 String
	private String FAX = "";// 传真 String
	private String LANGUAGE = "";
	private String TEL = "";// 电话 String
	private String INTRO = "";
	private String BR_SER = "";
	/**
	 * Latitude and longitude stay strings here, so any distance or map math must parse them first
	 * and handle the empty default.
	 */
	private String LATITUDE = "";
	private String LONGITUDE = "";
	/**
	 * Unlike the other fields this one is lowercase, so its accessors are getDistance and
	 * setDistance.
	 */
	private String distance = "";// 距离

	public String getADDR() {
		return ADDR;
	}

	public String getAREA() {
		return AREA;
	}

	public String getBIZ_TIME() {
		return BIZ_TIME;
	}

	public String getBR_NAME() {
		return BR_NAME;
	}

	public String getBR_NO() {
		return BR_NO;
	}

	public String getBR_SER() {
		return BR_SER;
	}

	public String getCITY() {
		return CITY;
	}

	public String getDistance() {
		return distance;
	}

	public String getFAX() {
		return FAX;
	}

	public String getINTRO() {
		return INTRO;
	}

	public String getLANGUAGE() {
		return LANGUAGE;
	}

	public String getLATITUDE() {
		return LATITUDE;
	}

	public String getLONGITUDE() {
		return LONGITUDE;
	}

	public String getTEL() {
		return TEL;
	}

	public void setADDR(String aDDR) {
		ADDR = aDDR;
	}

	public void setAREA(String aREA) {
		AREA = aREA;
	}

	public void setBIZ_TIME(String bIZ_TIME) {
		BIZ_TIME = bIZ_TIME;
	}

	public void setBR_NAME(String bR_NAME) {
		BR_NAME = bR_NAME;
	}

	public void setBR_NO(String bR_NO) {
		BR_NO = bR_NO;
	}

	public void setBR_SER(String bR_SER) {
		BR_SER = bR_SER;
	}

	public void setCITY(String cITY) {
		CITY = cITY;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public void setFAX(String fAX) {
		FAX = fAX;
	}

	public void setINTRO(String iNTRO) {
		INTRO = iNTRO;
	}

	public void setLANGUAGE(String lANGUAGE) {
		LANGUAGE = lANGUAGE;
	}

	public void setLATITUDE(String lATITUDE) {
		LATITUDE = lATITUDE;
	}

	public void setLONGITUDE(String lONGITUDE) {
		LONGITUDE = lONGITUDE;
	}

	public void setTEL(String tEL) {
		TEL = tEL;
	}

}
