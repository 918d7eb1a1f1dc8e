/*
 * Static helpers over one private SharedPreferences file, storing plain strings and booleans, and
 * strings encrypted with StringCrypto. The file is opened when the class loads, so
 * MyApplication.instance must already exist. Each write commits synchronously, and the put methods
 * return true whatever commit reports.
 */
package com.tordenix.com.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tordenix.com.android.application.MyApplication;
import com.brinevik.mbank.util.security.StringCrypto;

import org.apache.commons.lang.StringUtils;

public final class SecurePreferences {
	private static SharedPreferences SP = MyApplication.instance
			.getSharedPreferences("SP_NAME_INFO",
					Context.MODE_PRIVATE);

	public static String getString(String Info) {
		String rltVal = SP.getString(Info, null);
		return rltVal;
	}

	
	public static String getStringOrDefault(String Info,String Default) {
		String rltVal = SP.getString(Info, Default);
		return rltVal;
	}
	
	public static boolean putBoolean(String Key, boolean Val) {
		SharedPreferences.Editor editor = null;
		editor = SP.edit();
		editor.putBoolean(Key, Val);
		editor.commit();
		return true;
	}

	/**
	 * Missing keys and values that decrypt to null or empty all come back as "", never null; read
	 * here only values stored by putSecureString.
	 */
	public static String getSecureString(String Key) {
		String result = SP.getString(Key, "");
		if (StringUtils.isNotEmpty(result)) {
			result = StringCrypto.decrypt(result);
		}
		if (StringUtils.isEmpty(result)) {
			return "";
		}
		return result;
	}

	public static boolean putString(String Key, String Val) {
		SharedPreferences.Editor editor = null;
		editor = SP.edit();
		editor.putString(Key, Val);
		editor.commit();
		return true;
	}

	public static boolean getBoolean(String Info, boolean defaultValue) {
		return SP.getBoolean(Info, defaultValue);
	}

	public static void putSecureString(String key, String value) {
		SharedPreferences.Editor editor = SP.edit();
		String encryptValue = StringCrypto.encrypt(value);
		editor.putString(key, encryptValue);
		editor.commit();
	}
}
