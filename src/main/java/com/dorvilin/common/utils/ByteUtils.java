/*
 * Static helper that turns an int into upper-case hex without leading zeros.
 */
package com.dorvilin.common.utils;

public class ByteUtils {

    private ByteUtils() {
    }

    /**
     * 整数转16进制字符串（大写）
     */
    public static String int2Hex(int value) {
        // Negative values come out as 32-bit two's complement: 255 gives "FF", 10 gives "A" and -1
        // gives "FFFFFFFF".
        return Integer.toHexString(value).toUpperCase();
    }
}
