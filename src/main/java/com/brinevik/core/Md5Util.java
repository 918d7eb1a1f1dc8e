/*
 * Computes the MD5 digest of a byte array as lowercase hexadecimal, returning an empty string if
 * MD5 is unavailable.
 */
package com.brinevik.core;

import java.security.MessageDigest;

/**
 * Md5 工具.
 */
public final class Md5Util {

    /**
     * 对字节数组做MD5摘要
     *
     * @param input 字节数组
     * @return 十六进制摘要字串
     */
    public static String md5Hex(byte[] input) {
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            System.out.println(e.toString());
            e.printStackTrace();
            return "";
        }
        byte[] array = messageDigest.digest(input);
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < array.length; ++i) {
            // Masking with 0xFF maps a negative byte to 0–255, and a zero is prefixed below 16, so
            // each byte gives two digits, e.g. 0x0A gives "0a" and a successful result has 32
            // characters.
            int value = array[i] & 0xFF;
            if (value < 16) {
                stringBuffer.append("0");
            }
            stringBuffer.append(Integer.toHexString(value));
        }
        return stringBuffer.toString();
    }


}
