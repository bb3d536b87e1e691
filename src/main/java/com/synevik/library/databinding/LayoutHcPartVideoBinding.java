/*
 * Gives typed access to the preview image and text of layout_hc_part_video, whose root is a
 * FrameLayout. The inflate overloads inflate against an optional parent, attach only on request
 * and then call bind, which finds both children by id and builds the binding or throws naming the
 * absent one.
 */
package com.synevik.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.synevik.library.R;

/** Binds the views of R.layout.layout_hc_part_video. */
public final class LayoutHcPartVideoBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final AppCompatImageView hcPreviewImage;
    @NonNull
    public final AppCompatTextView hcTextView;

    public LayoutHcPartVideoBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView hcPreviewImage, @NonNull AppCompatTextView hcTextView) {
        this.rootView = rootView;
        this.hcPreviewImage = hcPreviewImage;
        this.hcTextView = hcTextView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutHcPartVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent nothing is attached and the root's XML layout attributes yield no
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutHcPartVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_hc_part_video, parent, false);
        if (attachToParent) {
            // Only runs when attachToParent is true, and then parent must not be null.
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws NullPointerException naming the first view the layout lacks. */
    @NonNull
    public static LayoutHcPartVideoBinding bind(@NonNull View rootView) {
        // id tracks the current lookup so the exception reports the view that failed.
        int id = 0;
        missing: {
            id = R.id.hcPreviewImage;
            AppCompatImageView hcPreviewImage = ViewBindings.findChildViewById(rootView, id);
            if (hcPreviewImage == null) {
                break missing;
            }
            // Reached only once hcPreviewImage is found; if both are missing, the message names
            // hcPreviewImage.
            id = R.id.hcTextView;
            AppCompatTextView hcTextView = ViewBindings.findChildViewById(rootView, id);
            if (hcTextView == null) {
                break missing;
            }
            // A non-FrameLayout root makes this cast throw ClassCastException.
            return new LayoutHcPartVideoBinding((FrameLayout) rootView, hcPreviewImage, hcTextView);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
