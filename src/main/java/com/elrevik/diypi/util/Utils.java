/*
 * Converts dp to pixels with the system density, rounded; 10 dp at density 1.5 is 15 px.
 */
package com.elrevik.diypi.util;

import android.content.res.Resources;

public final class Utils {

    private Utils() {
    }

    public static int dp2px(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
