/*
 * Exact decimal arithmetic on numbers passed in and returned as strings, using BigDecimal so no
 * binary floating-point error enters.
 */
package com.tordenix.com.utils;

import java.math.BigDecimal;

public final class BigDecimalMath {

	public static String multiply2(String num1, String num2) {
		BigDecimal result = new BigDecimal(num1);
		// The product keeps the sum of the input scales, so "1.5" times "2" gives "3.0".
		result = result.multiply(new BigDecimal(num2));
		return result.toString();
	}

	/**
	 * @param num1
	 *            被除数
	 * @param num2
	 *            除数
	 */
	public static String divide2(String num1, String num2) {
		BigDecimal result = new BigDecimal(num1);
		// For example "2" / "3" gives "0.6666666667"; a zero divisor throws ArithmeticException.
		result = result.divide(new BigDecimal(num2), 10,
				BigDecimal.ROUND_HALF_EVEN);// 保留10位小数，银行家舍入
		return result.toString();
	}
}
