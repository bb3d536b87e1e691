package com.app.foodmandu.util;

import android.graphics.Paint;
import android.widget.TextView;

/**
 * Strikes through a text, e.g. an old price.
 */
public class StrikeThroughText {

    public static void strikeThrough(TextView textView) {
        if (textView != null) {
            textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}
