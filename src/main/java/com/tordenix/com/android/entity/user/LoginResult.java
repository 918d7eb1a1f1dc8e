/*
 * Login result record that extends BaseSerializable and holds the user name, last logon time,
 * security type, a success count and an app result, all as strings.
 */
package com.tordenix.com.android.entity.user;

import com.brinevik.model.BaseSerializable;

/**
 * 登录返回结果
 */
public class LoginResult extends BaseSerializable {
	private String userName; 
	private String lastLogonTime;
	private String securityType;
	/**
	 * succNum is a string, so any counting with it needs parsing by the caller.
	 */
	private String succNum; 
	/**
	 * app_rst uses a snake-case name unlike the other fields, so its accessors are getApp_rst and
	 * setApp_rst.
	 */
	private String app_rst;


	public String getApp_rst() {
		return app_rst;
	}
	public String getLastLogonTime() {
		return lastLogonTime;
	}
	public String getSecurityType() {
		return securityType;
	}
	public String getSuccNum() {
		return succNum;
	}
	public String getUserName() {
		return userName;
	}

	public void setApp_rst(String app_rst) {
		this.app_rst = app_rst;
	}
	public void setLastLogonTime(String lastLogonTime) {
		this.lastLogonTime = lastLogonTime;
	}
	public void setSecurityType(String securityType) {
		this.securityType = securityType;
	}

	public void setSuccNum(String succNum) {
		this.succNum = succNum;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
}
