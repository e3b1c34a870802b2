/*
 * Formats second counts as clock-style text.
 */
package com.privevia.base.util;

import java.util.Locale;

/** Durations as text. */
public class TimeUtil {

    /** A duration in seconds as "mm:ss", or "HH:mm:ss" from one hour on. */
    public static String getString(int seconds) {
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        // 3725 seconds gives hours 1, minutes 2 and secs 5, so "01:02:05"; 125 gives "02:05".
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, secs);
    }
}
