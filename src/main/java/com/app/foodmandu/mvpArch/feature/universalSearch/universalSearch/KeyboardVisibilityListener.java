/*
 * Hides the search screen's bottom bar while the soft keyboard is open and shows it otherwise. On
 * every global layout pass it measures how much of the root view the visible window frame leaves
 * uncovered.
 */
package com.app.foodmandu.mvpArch.feature.universalSearch.universalSearch;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View rootView;
    public final UniversalSearchActivity activity;

    public KeyboardVisibilityListener(View rootView, UniversalSearchActivity activity) {
        this.rootView = rootView;
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        int screenHeight = rootView.getRootView().getHeight();
        // Example: a root height of 2000 px and a visible frame bottom of 1200 px give 800 px,
        // which is above 2000 * 0.15 = 300, so the bar is hidden.
        int keypadHeight = screenHeight - r.bottom;
        // Before the activity's binding exists, the layout pass changes nothing.
        View layout = this.activity.binding != null ? this.activity.binding.bottomBar : null;
        if (layout != null) {
            // The soft keyboard counts as open once it covers more than 15% of the screen
            if (keypadHeight > screenHeight * 0.15) {
                layout.setVisibility(View.GONE);
            } else {
                layout.setVisibility(View.VISIBLE);
            }
        }
    }
}
