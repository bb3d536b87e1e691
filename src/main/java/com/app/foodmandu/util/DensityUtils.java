package com.app.foodmandu.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * Converts dp to pixels and gives the screen size in pixels.
 */
public class DensityUtils {

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int screenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
