/*
 * An AppCompat edit text that can load Roboto Bold from the app's font assets and apply it as its
 * typeface through setFont.
 */
package com.app.foodmandu.util.customView.customFontView.bold;

import android.content.Context;
import android.graphics.Typeface;

public class BoldEditText extends androidx.appcompat.widget.AppCompatEditText {

    private void setFont(Context context) {
        Typeface tf = Typeface.createFromAsset(context.getAssets(),
                "fonts/Roboto-Bold.ttf");
        setTypeface(tf);
    }

    protected BoldEditText() {
        super(null, null);
    }
}
