/*
 * An edit text that applies sans-serif-medium at normal weight after super, replacing any XML
 * typeface; both code and inflation pass through the two-argument constructor.
 */
package com.app.foodmandu.util.customView.customFontView.medium;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

/**
 * A text field in the app's medium font.
 */
public class MediumEditText extends androidx.appcompat.widget.AppCompatEditText {

    public MediumEditText(Context context) {
        this(context, null);
    }

    public MediumEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
    }
}
