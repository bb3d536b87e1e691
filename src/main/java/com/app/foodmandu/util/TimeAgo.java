package com.app.foodmandu.util;

import android.text.format.DateUtils;

/**
 * Says how long ago a moment was, e.g. "5 minutes ago".
 */
public class TimeAgo {

    public static String getTimeAgo(long timeMillis) {
        return DateUtils.getRelativeTimeSpanString(timeMillis, System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }
}
