/*
 * A text view that applies sans-serif-medium at normal weight after super, replacing any XML
 * typeface; both code and inflation pass through the two-argument constructor.
 */
package com.app.foodmandu.util.customView.customFontView.medium;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

/**
 * A text view in the app's medium font.
 */
public class MediumTextView extends androidx.appcompat.widget.AppCompatTextView {

    public MediumTextView(Context context) {
        this(context, null);
    }

    public MediumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
    }
}
