package com.brinevik.mbank.util.security;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 对称加解密主要类,AES加解密
 * 
 * 
 */
public final class AesCipher {
    /** 加密初始化向量 */
    static String IV = "PLACEHOLDERKEY16";

    static String EXTRA = "YDYX";

    /**
     * 将key转化成AES key
     * 
     * @param key key
     * @return Key
     */
    public static Key toAesKey(final byte[] key) {
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
        return secretKeySpec;
    }

    /**
     * aes加密
     * 
     * @param data 加密原文
     * @param aesKey key
     * @return 加密过的byte字节数组
     * @throws UnsupportedEncodingException 不支持的编码
     * @throws InvalidAlgorithmParameterException 无效的算法参数
     * @throws InvalidKeyException 无效key
     * @throws NoSuchAlgorithmException 无此算法异常
     * @throws BadPaddingException 错误padding
     * @throws IllegalBlockSizeException 错误长度错误
     * @throws NoSuchPaddingException 无此填充
     */
    public static byte[] encrypt(final byte[] data, final Key aesKey)
        throws UnsupportedEncodingException,
        InvalidAlgorithmParameterException, InvalidKeyException,
        NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
        NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, aesKey,
                new IvParameterSpec(IV.getBytes("UTF-8")));
        byte[] encrypted = cipher.doFinal(data);
        return encrypted;
    }

    /**
     * aes解密
     * 
     * @param data 需要解密的byte字节数组
     * @param aesKey key
     * @return 解密过的byte字节数组
     * @throws UnsupportedEncodingException 不支持的字符编码
     * @throws InvalidAlgorithmParameterException 无效的算法参数
     * @throws InvalidKeyException 无效key
     * @throws NoSuchAlgorithmException 无此算法异常
     * @throws BadPaddingException 错误padding
     * @throws IllegalBlockSizeException 错误长度错误
     * @throws NoSuchPaddingException 无此填充
     * 
     */
    public static byte[] decrypt(final byte[] data, final Key aesKey)
        throws UnsupportedEncodingException,
        InvalidAlgorithmParameterException, InvalidKeyException,
        NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
        NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, aesKey,
                new IvParameterSpec(IV.getBytes("UTF-8")));
        byte[] decrypted = cipher.doFinal(data);
        return decrypted;
    }
}
