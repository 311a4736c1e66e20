/*
 * Builds random alphanumeric strings by drawing each character from a 62-character alphabet with
 * one shared SecureRandom.
 */
package com.dorvilin.wxpay.utils;

import java.security.SecureRandom;

/**
 * 随机字符串
 */
public class RandomGenerator {

    private static final String BASE = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * 指定长度的随机字母数字串
     * @param length
     * @return
     */
    public static String getRandomStringByLength(int length) {
        StringBuilder sb = new StringBuilder(length);
        // A length of 0 gives an empty string; a length of 32 draws 32 indexes in the range 0..61.
        for (int i = 0; i < length; i++) {
            sb.append(BASE.charAt(RANDOM.nextInt(BASE.length())));
        }
        return sb.toString();
    }
}
