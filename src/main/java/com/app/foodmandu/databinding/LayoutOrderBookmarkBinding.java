/*
 * Inflates or binds a FrameLayout holding a bookmark image, which bind finds once. Only the
 * three-argument inflate exists, so callers always name the parent and whether to attach.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.app.foodmandu.R;

/**
 * Binding of R.layout.layout_order_bookmark: the order detail's bookmark icon.
 */
public final class LayoutOrderBookmarkBinding implements ViewBinding {
    public final FrameLayout root;
    public final ImageView ivBookmark;

    private LayoutOrderBookmarkBinding(FrameLayout root, ImageView ivBookmark) {
        this.root = root;
        this.ivBookmark = ivBookmark;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static LayoutOrderBookmarkBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters without attaching; the manual addView below
        // attaches it and needs a non-null parent when attachToParent is true.
        View view = inflater.inflate(R.layout.layout_order_bookmark, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static LayoutOrderBookmarkBinding bind(View view) {
        return new LayoutOrderBookmarkBinding((FrameLayout) view, view.findViewById(R.id.ivBookmark));
    }
}
