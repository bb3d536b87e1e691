/*
 * Wraps the web page screen's LinearLayout root, a nested toolbar binding and a FrameLayout
 * container, all resolved once in bind and stored by the constructor.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.app.foodmandu.R;

/**
 * Binding of activity_webview: the toolbar and the container of the web page fragment.
 */
public final class ActivityWebviewBinding implements ViewBinding {
    public final LinearLayout root;
    /**
     * A nested binding, so the toolbar's own views are reached through its fields.
     */
    public final ToolbarWebviewBinding toolbarBinding;
    public final FrameLayout container;

    private ActivityWebviewBinding(LinearLayout root, ToolbarWebviewBinding toolbarBinding, FrameLayout container) {
        this.root = root;
        this.toolbarBinding = toolbarBinding;
        this.container = container;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ActivityWebviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityWebviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_webview, parent, false);
        // The inflater does not attach the root, so parent only gives it LayoutParams. A null
        // parent with true here throws.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityWebviewBinding bind(View root) {
        // The toolbar root is found by its include id and passed to ToolbarWebviewBinding.bind. A
        // root that is not a LinearLayout throws ClassCastException first.
        return new ActivityWebviewBinding((LinearLayout) root,
                ToolbarWebviewBinding.bind(root.findViewById(R.id.toolbarBinding)), root.findViewById(R.id.container));
    }
}
