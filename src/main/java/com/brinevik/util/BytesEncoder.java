/*
 * Turns each byte into two hex characters; an empty array gives an empty string.
 */
package com.brinevik.util;

/**
 * 字节数组转十六进制字符串（小写）.
 */
public final class BytesEncoder {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    public String encode(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // The mask removes sign extension, so (byte) 0xA7 gives "a7" rather than a negative
            // index.
            sb.append(DIGITS[(b >> 4) & 0x0f]).append(DIGITS[b & 0x0f]);
        }
        return sb.toString();
    }
}
