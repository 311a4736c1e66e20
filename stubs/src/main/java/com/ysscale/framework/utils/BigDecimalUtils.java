// Stand-in for the maker's framework library (com.ysscale.framework): money conversion between yuan and fen (cents).
package com.ysscale.framework.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Yuan amounts carry 2 decimals, fen amounts none; conversions round half up.
 */
public class BigDecimalUtils {

    private static final BigDecimal HUNDRED = BigDecimal.valueOf(100);

    private BigDecimalUtils() {
    }

    /** Fen to yuan, e.g. 1234 -> 12.34. */
    public static BigDecimal getYuanMoney(BigDecimal fen) {
        return fen.divide(HUNDRED, 2, RoundingMode.HALF_UP);
    }

    /** Yuan to fen, e.g. 12.34 -> 1234 (scale 0, so toString has no decimals). */
    public static BigDecimal getDivideMoney(BigDecimal yuan) {
        return yuan.multiply(HUNDRED).setScale(0, RoundingMode.HALF_UP);
    }

    /** Yuan to fen as an int, e.g. 12.34 -> 1234. */
    public static int yuanToCent(BigDecimal yuan) {
        return getDivideMoney(yuan).intValueExact();
    }

    /** Yuan text to fen, e.g. "12.34" -> 1234. */
    public static int strYuanToCent(String yuan) {
        return yuanToCent(new BigDecimal(yuan.trim()));
    }

    /** Fen to yuan, e.g. 500 -> 5.00. */
    public static BigDecimal centToYuan(long fen) {
        return getYuanMoney(BigDecimal.valueOf(fen));
    }

    /** Fen to yuan text, e.g. 500 -> "5.00". */
    public static String centToYuanStr(long fen) {
        return centToYuan(fen).toPlainString();
    }
}
