// Stand-in for the maker's framework library (com.ysscale.framework): date formatting and parsing.
package com.ysscale.framework.utils;

import com.ysscale.framework.exception.SystemException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Dates are read and written in the JVM's default time zone.
 */
public class DateUtils {

    private static final String WX_PATTERN = "yyyyMMddHHmmss";

    private DateUtils() {
    }

    public static String getFormatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    public static Date getDateTime(String text, String pattern) throws SystemException {
        if (text == null) {
            throw new SystemException("时间为空");
        }
        try {
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            throw new SystemException("时间[" + text + "]不符合格式 " + pattern);
        }
    }

    /** e.g. 2018-06-08T10:34:56+08:00 */
    public static String getRFC3339FormatDate(Date date) {
        return getFormatDate(date, "yyyy-MM-dd'T'HH:mm:ssXXX");
    }

    /** Order start time as yyyyMMddHHmmss. */
    public static String getWxOrderStartTime(Date createTime) {
        return getFormatDate(createTime, WX_PATTERN);
    }

    /** Order expiry as yyyyMMddHHmmss: the creation time plus closeMinutes minutes. */
    public static String getWxOrderCloseTime(Date createTime, long closeMinutes) {
        return getFormatDate(new Date(createTime.getTime() + closeMinutes * 60_000L), WX_PATTERN);
    }

    public static String getDate_YYYYMMDD(Date date) {
        return getFormatDate(date, "yyyyMMdd");
    }

    public static Date addDate(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, days);
        return calendar.getTime();
    }

    /** Reads yyyy-MM-dd HH:mm:ss. */
    public static Date timeStrFormat(String text) {
        return parse(text, "yyyy-MM-dd HH:mm:ss");
    }

    /** Reads yyyy-MM-dd HH:mm:ss.SSS (a time with milliseconds). */
    public static Date timeStrFormat1(String text) {
        return parse(text, "yyyy-MM-dd HH:mm:ss.SSS");
    }

    private static Date parse(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            throw new IllegalArgumentException("时间[" + text + "]不符合格式 " + pattern, e);
        }
    }
}
