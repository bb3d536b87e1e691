/*
 * A text view that applies sans-serif at normal weight after super, replacing any XML typeface;
 * both code and inflation pass through the two-argument constructor.
 */
package com.app.foodmandu.util.customView.customFontView.regular;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

/**
 * A text view in the app's regular font.
 */
public class RegularTextView extends androidx.appcompat.widget.AppCompatTextView {

    public RegularTextView(Context context) {
        this(context, null);
    }

    public RegularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
    }
}
