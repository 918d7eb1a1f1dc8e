/*
 * Turns hex-encoded AES ciphertext read from a stream into a stream of its plaintext. If
 * decryption yields nothing, the original stream reference is handed back. A single shared
 * instance holds the key text. decryptStream reads and joins every line and passes the result to
 * decrypt, which converts hex to bytes through hexToBytes and runs the cipher. decrypt logs its
 * failures and reports them as null, so callers can tell decrypted data from plain data without
 * catching an exception.
 */
package com.brinevik.core;

import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 解密.
 */
public final class AesDecryptor {

    private String key;//密钥

    private static AesDecryptor instance;

    private AesDecryptor(String key) {
        this.key = key;
    }

    /**
     * The key is fixed by the first call; later calls return the same instance and ignore their
     * argument.
     */
    public static synchronized AesDecryptor getInstance(String key) {
        if (instance == null) {
            instance = new AesDecryptor(key);
        }
        return instance;
    }

    /**
     * 解密字符串
     *
     * @param str 待解密字符串
     * @return 字符串
     */
    private String decrypt(String str) {
        String decryString;
        try {
            // Key bytes use the platform default charset, and their length must match an AES key
            // size, or init throws and the method returns null.
            byte[] raw = key.getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            byte[] encrypted = hexToBytes(str);
            byte[] original = cipher.doFinal(encrypted);
            decryString = new String(original);
        } catch (Exception e) {
            decryString = null;
            Log.e("AES256EncryptUtil", "字符串解密失败：" + e.getMessage(), e);
        }
        return decryString;
    }

    /**
     * Each pair of characters becomes one byte, e.g. "7f0a" gives 0x7F, 0x0A; an odd trailing
     * character is dropped, and a non-hex pair throws NumberFormatException, which decrypt
     * catches.
     */
    private static byte[] hexToBytes(String hexString) {
        int len = hexString.length() / 2;
        byte result[] = new byte[len];
        for (int i = 0; i < len; i++)
            result[i] = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2), 16).byteValue();

        return result;
    }

    /**
     * 解密流
     * 判断文件是解密还是未加密.
     *
     * @param is 输入流
     * @return 输入流
     */
    public final InputStream decryptStream(InputStream is) {
        InputStream inputStream = is;
        StringBuffer buffer = new StringBuffer();
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(is));
            String line;
            // Line breaks are dropped while joining, so hex split over several lines is rejoined
            // as one string.
            while ((line = br.readLine()) != null) {
                buffer.append(line);
            }
            String data = decrypt(buffer.toString()); // 解密
            // A null result means decryption failed, so the original stream reference is kept as
            // the return value.
            if (data != null) {
                inputStream = new ByteArrayInputStream(data.getBytes());
            }
        } catch (IOException e) {
            Log.e("AES256EncryptUtil", "流解密失败:" + e.getMessage(), e);
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    Log.e("AES256EncryptUtil", "BR关闭失败");
                }
            }
        }
        return inputStream;
    }

}
