/*
 * Encrypts request text with RsaCipher, obtained from the Application. Any failure prints the
 * stack trace and returns an empty string instead of throwing.
 */
package com.brinevik.mbank.util.security;

import android.app.Application;

/**
 * 请求报文RSA加密（服务器证书公钥，十六进制密文）.
 */
public final class CryptoUtil {

    /**
     * 加密失败返回空串.
     */
    public static String encrypt(Application application, String source) {
        try {
            return RsaCipher.getInstance(application).encrypt(source);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 原文后接随机码一起加密.
     */
    public static String encrypt(Application application, String source, String randomCode) {
        // The random code is appended directly to the source, with no separator, before the single
        // encrypt call.
        return encrypt(application, source + randomCode);
    }
}
