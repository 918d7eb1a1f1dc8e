/*
 * Emptiness check that treats null like a zero-length string.
 */
package com.draneza.gopushlibrary.utils;

/**
 * 字符串工具
 */
public class StrUtils {

	/**
	 * null或空串为true
	 */
	public static boolean StringIsEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
