/*
 * Sets the platform sans-serif family in bold after super, so it replaces any typeface given in
 * XML; code and inflation both pass through the two-argument constructor.
 */
package com.app.foodmandu.util.customView.customFontView.bold;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

/**
 * A text view in the app's bold font.
 */
public class BoldTextView extends androidx.appcompat.widget.AppCompatTextView {

    public BoldTextView(Context context) {
        this(context, null);
    }

    public BoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.create("sans-serif", Typeface.BOLD));
    }
}
