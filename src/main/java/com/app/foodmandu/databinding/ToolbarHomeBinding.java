/*
 * Wraps the home toolbar layout, whose root is an AppCompat Toolbar. No child views are bound, so
 * this binding only provides inflation and the typed root.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import com.app.foodmandu.R;

/**
 * Views of R.layout.toolbar_home, looked up by id.
 */
public final class ToolbarHomeBinding implements ViewBinding {
    public final Toolbar root;

    private ToolbarHomeBinding(
            Toolbar rootView) {
        this.root = rootView;
    }

    @Override
    public Toolbar getRoot() {
        return root;
    }

    public static ToolbarHomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ToolbarHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.toolbar_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ToolbarHomeBinding bind(View rootView) {
        // bind does no lookups and only casts, so a root of any other type throws
        // ClassCastException.
        return new ToolbarHomeBinding((Toolbar) rootView);
    }
}
