/*
 * Decodes a successful body with the charset and hands the text to onSuccess(String); the byte
 * version is final.
 */
package com.brinevik.http;

import java.io.UnsupportedEncodingException;

/**
 * 以字符串返回响应体
 */
public class StringResponseHandler extends ResponseHandler {
    private final String charset;

    public StringResponseHandler(String charset) {
        this.charset = charset;
    }

    /** 响应体按 charset 解码后的字符串 */
    public void onSuccess(String response) {
    }

    @Override
    public final void onSuccess(int statusCode, byte[] responseBody) {
        try {
            // A null body becomes an empty string; an unknown charset name goes to onFailure
            // instead.
            onSuccess(responseBody == null ? "" : new String(responseBody, charset));
        } catch (UnsupportedEncodingException e) {
            onFailure(e);
        }
    }
}
