/*
 * Text view that sets the sans-serif normal typeface when it is created. The one-argument
 * constructor calls the two-argument one, so both paths apply the typeface.
 */
package com.app.foodmandu.util.CustomFont;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

/**
 * A text view in the app's font.
 */
public class CustomFontTextView extends androidx.appcompat.widget.AppCompatTextView {

    public CustomFontTextView(Context context) {
        this(context, null);
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
    }
}
