/*
 * Left-pads strings to a byte length, so padLeft("1234", 8, "0") gives the eight-digit field
 * "00001234" used for card amounts.
 */
package com.brinevik.nfc;

import java.text.DecimalFormat;

/**
 * 金额常用格式常量定义。
 */
public final class AmountFormatter {

	private static DecimalFormat amountFormat = new DecimalFormat("##,###,###,##0.00");

	/** 左填充（长度按字节计，不足指定位数的左侧用str填充） */
	public static String padLeft(String s, int len,String str) {
		// Length is counted in bytes of the default charset, and null or long-enough input comes
		// back unchanged.
		if (s != null && len > s.getBytes().length) {
			s = repeat(str, len - s.getBytes().length) + s;
		}
		return s;
	}
	
	/**
	 * Repeat a string for certain times.
	 */
	private static String repeat(String str, int repeat) {
		if (str == null || repeat <= 0) return str;
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < repeat; i++) {
			sb.append(str);
		}
		return sb.toString();
	}

}
