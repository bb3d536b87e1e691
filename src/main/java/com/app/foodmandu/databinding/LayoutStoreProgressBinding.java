/*
 * Wraps a FrameLayout overlay and its progress view, typed only as View so any view type under
 * that id fits. The constructor looks it up, bind casts the root, and inflate feeds bind.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.app.foodmandu.R;

/**
 * Binding of R.layout.layout_store_progress: the loading overlay of the store screens.
 */
public final class LayoutStoreProgressBinding implements ViewBinding {
    public final FrameLayout root;
    public final View progressBar;

    private LayoutStoreProgressBinding(FrameLayout root) {
        this.root = root;
        // Looked up once; a missing id leaves progressBar null.
        this.progressBar = root.findViewById(R.id.progressBar);
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static LayoutStoreProgressBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutStoreProgressBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout parameters; attaching is done by addView below and needs
        // a non-null parent.
        View view = inflater.inflate(R.layout.layout_store_progress, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static LayoutStoreProgressBinding bind(View view) {
        return new LayoutStoreProgressBinding((FrameLayout) view);
    }
}
