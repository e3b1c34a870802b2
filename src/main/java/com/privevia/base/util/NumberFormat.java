/*
 * Formats doubles as short decimal text.
 */
package com.privevia.base.util;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 数字格式化
 */
public class NumberFormat {

    /** At most two decimals, trailing zeros dropped: 1.5 -> "1.5", 12.345 -> "12.34", 3.0 -> "3". */
    public static String double2Str(double value) {
        DecimalFormat format = new DecimalFormat("0.##");
        // DOWN cuts toward zero instead of rounding: 1.999 gives "1.99" and -1.239 gives "-1.23".
        format.setRoundingMode(RoundingMode.DOWN);
        return format.format(value);
    }
}
