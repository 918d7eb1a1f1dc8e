/*
 * Both factory getters return HttpClient's default SSLSocketFactory, which checks server
 * certificates against the platform's trust store. loadKeyStore builds an in-memory KeyStore
 * holding one certificate read from a stream.
 */
package com.brinevik.http;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * https 套接字工厂
 */
public final class SslFactory {

    /** 系统默认（校验证书）的工厂 */
    public static SSLSocketFactory getDefaultFactory() {
        return SSLSocketFactory.getSocketFactory();
    }

    /** 校验证书的工厂 */
    public static SSLSocketFactory createSocketFactory() {
        return SSLSocketFactory.getSocketFactory();
    }

    /**
     * 把 X.509 证书放入一个空的 KeyStore；读取失败返回 null
     */
    public static KeyStore loadKeyStore(InputStream stream) {
        try {
            Certificate certificate = CertificateFactory.getInstance("X.509").generateCertificate(stream);
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null, null) initialises an empty store; setCertificateEntry fails on an
            // unloaded one.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", certificate);
            return keyStore;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including unparsable certificate data, yields null, and the stream is
            // left open for the caller.
            return null;
        }
    }
}
