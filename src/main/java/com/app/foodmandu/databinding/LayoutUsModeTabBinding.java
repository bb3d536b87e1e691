/*
 * Holds a single view and looks up no children; bind wraps whatever view it gets without a cast,
 * and getRoot returns it.
 */
package com.app.foodmandu.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of R.layout.layout_us_mode_tab, the marker under the selected search mode.
 */
public final class LayoutUsModeTabBinding implements ViewBinding {
    public final View root;

    private LayoutUsModeTabBinding(View root) {
        this.root = root;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static LayoutUsModeTabBinding bind(View view) {
        // A null view is stored as is, so getRoot would then return null.
        return new LayoutUsModeTabBinding(view);
    }
}
