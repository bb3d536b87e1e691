/*
 * A layout listener that does nothing on any global layout pass.
 */
package com.app.foodmandu.feature.migratedModule;

import android.view.ViewTreeObserver;

class NoOpGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    @Override
    public void onGlobalLayout() {
    }
}
