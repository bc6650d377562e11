/*
 * Formats counts and amounts for display with a US-locale DecimalFormat, so the decimal separator
 * is always a dot.
 */
package com.quavizo.app.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class NumberUtils {

    /** The count below 10000, else in 万 with one decimal: 12345 gives 1.2万, 20000 gives 2万. */
    public static String formatCount(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        // DecimalFormat rounds half-even here: 12500 gives 1.25, shown as 1.2万, and 99999 gives
        // 9.9999, shown as 10万.
        return format("0.#", count / 10000.0) + "万";
    }

    /** The amount without a trailing .0: 648.0 gives 648, 6.5 gives 6.5. */
    public static String formatAmount(double amount) {
        return format("0.##", amount);
    }

    private static String format(String pattern, double value) {
        return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US)).format(value);
    }
}
