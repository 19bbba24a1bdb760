/*
 * Formats epoch milliseconds as a yyyy-MM-dd date in the default time zone, using a new formatter
 * on each call.
 */
package com.module.base.kit.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * Milliseconds since the epoch as yyyy-MM-dd.
     */
    public static String getDateToString2(long milSecond) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(milSecond));
    }
}
