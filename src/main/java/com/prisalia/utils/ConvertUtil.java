/*
 * Converts strings to numbers and returns 0 instead of throwing when the input is null, empty or
 * not a valid number.
 */
package com.prisalia.utils;

import android.text.TextUtils;

public class ConvertUtil {
    static int defualtInt = 0;
    static double defualtDouble = 0;

    /**
     * For example, "12.5" gives 12.5 and "abc" gives 0.0.
     */
    public static double string2Double(String val) {
        double result = defualtDouble;
        try {
            if (!TextUtils.isEmpty(val)) {
                try {
                    result = Double.parseDouble(val);
                } catch (Exception e) {
                    result = defualtDouble;
                }
            }
        } catch (Throwable t) {
        }
        return result;
    }

    /**
     * Decimal or out-of-range text also gives 0: "3.0" is rejected by parseInt, and so is
     * "2147483648", which is one past the int maximum.
     */
    public static int string2Int(String val) {
        int result = defualtInt;
        try {
            if (!TextUtils.isEmpty(val)) {
                try {
                    result = Integer.parseInt(val);
                } catch (Exception e) {
                    result = defualtInt;
                }
            }
        } catch (Throwable t) {
        }
        return result;
    }
}
