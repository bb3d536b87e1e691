package com.app.foodmandu.util;

import android.view.ViewTreeObserver;

class Util$1 implements ViewTreeObserver.OnGlobalLayoutListener {
    @Override
    public final void onGlobalLayout() {
        throw null;
    }
}
