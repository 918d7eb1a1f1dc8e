/*
 * Computes the MD5 digest of a string's UTF-8 bytes and returns it as 32 lowercase hex characters.
 * md5 encodes the text and passes the bytes to toHex, which both digests and formats them. Any
 * exception from the digest step is rethrown unchanged through sneakyThrow, so callers face no
 * checked exception from it.
 */
package com.brinevik.core.codec;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * MD5加密
 * 
 * 
 */
public final class Md5Util {
    /**
     * 进行md5加密
     * 
     * @param source 原文字符串
     * @return 16进制的md5摘要
     * @throws UnsupportedEncodingException 不支持的字符编码
     */
    public static String md5(String source) throws UnsupportedEncodingException {
        return toHex((source.getBytes("utf-8")));
    }

    /**
     * 计算byte数组的md5摘要并转换成16进制字符串
     * 
     * @param b 需要计算摘要的字节数组
     * @return 16进制的字符串
     */
    private static String toHex(byte[] b) {
        char[] hexDigits =
            {
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b',
                'c', 'd', 'e', 'f'
            };
        MessageDigest mdTemp = null;
        try {
            mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(b);
            byte[] md = mdTemp.digest();
            char[] str = new char[32];
            int k = 0;
            for (int i = 0; i < 16; i++) {
                byte byte0 = md[i];
                // Each byte gives two characters, high nibble first; for byte 0xA3 (-93), the int
                // 0xFFFFFFA3 >>> 4 masked with 0xf is 0xA, so "a" then "3".
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e1) {
            throw Md5Util.<RuntimeException>sneakyThrow(e1);
        }
    }

    /**
     * 不声明受检异常地原样重新抛出
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets the caller choose T as RuntimeException, so no throws clause is
        // required for any Throwable.
        throw (T) thrown;
    }
}
