/*
 * Turns epoch milliseconds into text in a given pattern.
 */
package com.privevia.base.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Dates as text. */
public class DateFormatUtils {

    /** The time in milliseconds in the given SimpleDateFormat pattern. */
    public static String long2Str(long millis, String pattern) {
        // A new formatter is made on each call; names in the text follow Locale.CHINA, and the
        // time zone is the device default.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
