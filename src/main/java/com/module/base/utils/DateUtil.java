package com.module.base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Conversions between milliseconds and formatted date strings.
 */
public class DateUtil {

    /**
     * Current time in milliseconds.
     */
    public static long getCurTimeLong() {
        return System.currentTimeMillis();
    }

    /**
     * Milliseconds formatted with the pattern, e.g. "yyyyMMddHHmmss".
     */
    public static String getDateToString(long milSecond, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(milSecond));
    }

    /**
     * Parses the string with the pattern into milliseconds; 0 when it is null or does not parse.
     */
    public static long getStringToDate(String dateString, String pattern) {
        if (dateString == null) return 0;
        try {
            Date date = new SimpleDateFormat(pattern, Locale.CHINA).parse(dateString);
            return date.getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
