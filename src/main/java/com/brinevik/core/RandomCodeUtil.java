/*
 * Builds an 8-character string of independent SecureRandom decimal digits, keeping leading zeros,
 * which gives 10^8 possible codes.
 */
package com.brinevik.core;

import java.security.SecureRandom;

/**
 * 随机码生成.
 */
public final class RandomCodeUtil {

    private static final SecureRandom random = new SecureRandom();

    /**
     * 8位数字随机码.
     */
    public static String generate() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }
}
