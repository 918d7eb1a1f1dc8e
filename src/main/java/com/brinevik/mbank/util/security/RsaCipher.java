/*
 * Lazily builds one shared RSA encryptor from the X.509 certificate stored as a raw Android
 * resource, then encrypts UTF-8 text in chunks and encodes the joined ciphertext with
 * BytesEncoder. getInstance must run before encrypt, because it loads the certificate's public key
 * into the cipher that the instance holds.
 */
package com.brinevik.mbank.util.security;

import android.app.Application;

import com.brinevik.util.BytesEncoder;
import com.brinevik.res.MiscIds;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

import org.apache.commons.lang.ArrayUtils;

/**定义加密方式
 * 
 * 
 */
public final class RsaCipher {
    /** 私有的单例对象  **/
    private static RsaCipher instance = null;

    /** RSA加密器 */
    private Cipher cipher;

    /**
     * 私有化默认的构造函数
     */
    private RsaCipher() {

    }

    /**
     * (Lazy loading)
     * 
     * @return RsaCipher instance
     */
    public static RsaCipher getInstance(final Application application) {
        // Only the first call reads the certificate; later calls return the same object whatever
        // Application they pass.
        if (instance == null) {
            instance = new RsaCipher();
            try {
                CertificateFactory cf =
                    CertificateFactory.getInstance("X.509");
                InputStream in = application.getBaseContext()
                            .getResources()
                            .openRawResource(MiscIds.CERTIFICATE);
                Certificate cert;
                try {
                    cert = cf.generateCertificate(in);
                } finally {
                    // Closing in finally releases the resource stream even when parsing the
                    // certificate throws.
                    in.close();
                }
                PublicKey key = cert.getPublicKey();
                instance.cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                instance.cipher.init(Cipher.ENCRYPT_MODE, key);
            } catch (Exception e) {
            }
        }
        return instance;
    }

    /**
     * 进行RSA加密
     * 
     * @param source 原文字符串
     * @return 加密密文
     * @throws UnsupportedEncodingException 不支持的字符编码
     * @throws CloneNotSupportedException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     */
    public String encrypt(final String source)
        throws UnsupportedEncodingException, CloneNotSupportedException,
        BadPaddingException, IllegalBlockSizeException {

        byte[] bytes = source.getBytes("UTF-8");
        byte[] temp = null;
        // Each chunk must stay within the plaintext limit that PKCS#1 padding leaves for the key
        // size; 250 bytes become chunks of 100, 100 and 50, each encrypted on its own.
        int length = 100; // 每次加密字节数
        byte[] bufferTemp = null; // 临时缓存

        /*
         * 开始加密
         */
        for (int i = 0; i < bytes.length; i += length) {
            // subarray clamps the end index to the array length, so the last chunk holds just the
            // remaining bytes.
            bufferTemp = ArrayUtils.subarray(bytes, i, i + length);
            // addAll treats the initial null as empty and returns a new array, so ciphertext
            // blocks join in input order.
            temp = ArrayUtils.addAll(temp, cipher.doFinal(bufferTemp));
        }
        BytesEncoder be = new BytesEncoder();
        return be.encode(temp);
    }
}
