/*
 * Keeps the session state for the process in one lazily created object: login binding, token,
 * language code, banners, username and cookies, plus a static retry counter. Callers read and
 * write it through plain getters and setters. reset() drops the HTTP client held by HttpTools, the
 * retry counter, the cookies and the login info, while token, language code, username and banners
 * keep their values.
 */
package com.tordenix.com.android.application;

import com.tordenix.com.android.entity.bankcard.BannerList;
import com.tordenix.com.android.entity.user.LoginBind;
import com.brinevik.core.HttpTools;

import java.util.List;

import org.apache.http.cookie.Cookie;

public final class AppSession {
	
	private static AppSession instance;

	/**
	 * Creates the object on the first call and returns that same object on every later call.
	 */
	public static AppSession getInstance() {
		if (instance == null) {
			instance = new AppSession();
		}
		return instance;
	}
	
	public static int retryCount = 0;
	
	// 登录信息
	private LoginBind loginInfo = null;
	
	// 令牌
	private String token;

	// 语言
	private String languageCode = "1";
	
	// 轮播图
	public BannerList banners;
	
	public final BannerList getBanners() {
		return banners;
	}
	public final void setBanners(BannerList banners) {
		this.banners = banners;
	}
	private String username = "";
	
	// cookies 缓存
	private List<Cookie> cookies = null;

	public final void setLoginInfo(LoginBind loginInfo) {
		this.loginInfo = loginInfo;
	}
	
	public final void setToken(String token) {
		this.token = token;
	}
	
	public final void setCookies(List<Cookie> cookies) {
		this.cookies = cookies;
	}
	
	public final String getToken() {
		return token;
	}
	
	public final void setLanguageCode(String languageCode) {
		this.languageCode = languageCode;
	}
	
	public final String getLanguageCode() {
		return languageCode;
	}

	public final void setUsername(String username) {
		this.username = username;
	}
	
	public final String getUsername() {
		return username;
	}
	
	public final LoginBind getLoginInfo() {
		return loginInfo;
	}
	
	public final List<Cookie> getCookies() {
		return cookies;
	}
	
	/**
	 * Clearing HttpTools.client together with the cookies means the next request cannot reuse the
	 * old client or the cookies it carried.
	 */
	public final void reset() {
		HttpTools.client = null;
		retryCount = 0;
		cookies = null;
		loginInfo = null;
	}

}
