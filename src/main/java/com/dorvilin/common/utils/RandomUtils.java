/*
 * Static helpers that produce random strings of a requested length, drawn either from lower-case
 * letters and digits or from digits alone.
 */
package com.dorvilin.common.utils;

import java.util.concurrent.ThreadLocalRandom;

public class RandomUtils {

    private static final String CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";

    private RandomUtils() {
    }

    /**
     * 指定长度的随机字符串（小写字母与数字）
     */
    public static String getRandomStringByLength(int length) {
        return random(CHARS, length);
    }

    /**
     * 指定位数的随机数字串
     */
    public static String integer(int length) {
        // Every position is an independent digit, so integer(6) may return a value such as
        // "004217" with leading zeros.
        return random("0123456789", length);
    }

    private static String random(String chars, int length) {
        // A length of 0 returns "", while a negative length makes the StringBuilder constructor
        // throw NegativeArraySizeException. Each character is drawn uniformly from chars through
        // the calling thread's ThreadLocalRandom.
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(ThreadLocalRandom.current().nextInt(chars.length())));
        }
        return sb.toString();
    }
}
