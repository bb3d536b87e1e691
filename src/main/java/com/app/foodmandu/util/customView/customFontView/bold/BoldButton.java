/*
 * An AppCompat button that can load Roboto Bold from the app's font assets and apply it as its
 * typeface through setFont.
 */
package com.app.foodmandu.util.customView.customFontView.bold;

import android.content.Context;
import android.graphics.Typeface;

public class BoldButton extends androidx.appcompat.widget.AppCompatButton {

    private void setFont(Context context) {
        Typeface tf = Typeface.createFromAsset(context.getAssets(),
                "fonts/Roboto-Bold.ttf");
        setTypeface(tf);
    }

    protected BoldButton() {
        super(null, null);
    }
}
