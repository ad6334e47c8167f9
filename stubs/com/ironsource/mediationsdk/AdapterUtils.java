/*
 * Converts dp to pixels and reports whether the screen is large.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.res.Configuration;

/** Stand-in for the host mediation SDK's screen helpers for adapters. */
public class AdapterUtils {

    public static int dpToPixels(Activity activity, int dp) {
        return Math.round(dp * activity.getResources().getDisplayMetrics().density);
    }

    public static boolean isLargeScreen(Activity activity) {
        int size = activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
