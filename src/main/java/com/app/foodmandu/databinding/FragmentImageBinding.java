/*
 * Binds a layout of a single ImageView inside a FrameLayout root. Both inflate overloads end in
 * bind, which casts the root and finds the image by id. The public constructor accepts views found
 * elsewhere.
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
 * Binding of R.layout.fragment_image: one image of the store image slider.
 */
public final class FragmentImageBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ImageView imageView;

    public FragmentImageBinding(FrameLayout rootView, ImageView imageView) {
        this.rootView = rootView;
        this.imageView = imageView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentImageBinding inflate(LayoutInflater inflater) {
        // With no parent, the view gets no layout params from a parent and is not attached.
        return inflate(inflater, null, false);
    }

    public static FragmentImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so bind receives the layout root; parent must be non-null when
        // attachToParent is true.
        View view = inflater.inflate(R.layout.fragment_image, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static FragmentImageBinding bind(View view) {
        // A missing imageView id leaves the field null rather than throwing.
        return new FragmentImageBinding((FrameLayout) view, view.findViewById(R.id.imageView));
    }
}
