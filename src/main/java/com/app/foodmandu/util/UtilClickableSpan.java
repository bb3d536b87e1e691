/*
 * A package-private clickable span whose click handler is final and cannot be overridden.
 */
package com.app.foodmandu.util;

import android.text.style.ClickableSpan;
import android.view.View;

class UtilClickableSpan extends ClickableSpan {
    @Override
    public final void onClick(View view) {
        throw null;
    }
}
