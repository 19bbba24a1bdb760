/*
 * Restricts an amount field to digits with an optional point and up to two decimals, by checking
 * the whole text the edit would produce.
 */
package com.module.base.kit.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Amount input: digits with at most two decimals; a leading "." becomes "0.".
 */
public class MoneyValueFilter implements InputFilter {

    private static final int DECIMAL_DIGITS = 2;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) return null;
        if (".".equals(result) && "".equals(dest.toString())) {
            return "0.";
        }
        // For example, "12.34" plus a typed "5" gives "12.345", which fails, so the replaced span
        // is kept and the keystroke is dropped.
        if (!result.matches("\\d*(\\.\\d{0," + DECIMAL_DIGITS + "})?")) {
            // reject the change
            return dest.subSequence(dstart, dend);
        }
        return null;
    }
}
