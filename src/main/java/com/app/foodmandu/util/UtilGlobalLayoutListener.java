/*
 * A package-private global layout listener whose callback is final and cannot be overridden.
 */
package com.app.foodmandu.util;

import android.view.ViewTreeObserver;

class UtilGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    @Override
    public final void onGlobalLayout() {
        throw null;
    }
}
