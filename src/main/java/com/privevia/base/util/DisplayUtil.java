/*
 * Converts dp to pixels with the app context's screen density.
 */
package com.privevia.base.util;

import shared.app.base.global.AppContextHolder;

/**
 * Screen unit conversions for the app's screen.
 */
public class DisplayUtil {

    /** dp to pixels, rounded: 24dp at density 2 gives 48. */
    public static int dp2px(float dp) {
        // Needs AppContextHolder.context, which Application.onCreate sets.
        return (int) (dp * AppContextHolder.context.getResources().getDisplayMetrics().density + 0.5F);
    }
}
