/*
 * Wraps BytesEncoder so a byte array becomes its encoded string in one static call, with a new
 * encoder created on each call.
 */
package com.brinevik.mbank.util.security;

import com.brinevik.util.BytesEncoder;

/**
 * 16进制转换
 * 
 * 
 */
public final class HexEncoder {
    /** 填充数据数组 */
    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    /**
     * 将byte数组转化为16进制的字符串
     * 
     * @param data
     *        需要转化为十六进制字符串的字节数组
     * @return data对应的十六进制字符串
     */
    public static String toHex(final byte[] data) {
        BytesEncoder p = new BytesEncoder();
        return p.encode(data);
    }
}
