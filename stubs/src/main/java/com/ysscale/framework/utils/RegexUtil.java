// Stand-in for the maker's framework library (com.ysscale.framework): pattern checks.
package com.ysscale.framework.utils;

import java.util.regex.Pattern;

public class RegexUtil {

    private static final Pattern DIGITS = Pattern.compile("\\d+");

    private RegexUtil() {
    }

    /** True when the text is one or more decimal digits and nothing else. */
    public static boolean isNumber(String text) {
        return text != null && DIGITS.matcher(text).matches();
    }
}
