/*
 * Binds the media camera item layout: a FrameLayout root with one image view. inflate builds the
 * tree and bind resolves the image view by id. If the image view is absent, bind throws
 * NullPointerException with its resource name.
 */
package com.synevik.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.synevik.library.R;

/** Binds the views of R.layout.item_hc_media_camera_layout. */
public final class ItemHcMediaCameraLayoutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final AppCompatImageView ivCameraItem;

    public ItemHcMediaCameraLayoutBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView ivCameraItem) {
        this.rootView = rootView;
        this.ivCameraItem = ivCameraItem;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHcMediaCameraLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach, so the item is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHcMediaCameraLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. Attaching is left to the explicit addView,
        // which throws when attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.item_hc_media_camera_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws NullPointerException naming the first view the layout lacks. */
    @NonNull
    public static ItemHcMediaCameraLayoutBinding bind(@NonNull View rootView) {
        int id = 0;
        missing: {
            id = R.id.ivCameraItem;
            AppCompatImageView ivCameraItem = ViewBindings.findChildViewById(rootView, id);
            if (ivCameraItem == null) {
                break missing;
            }
            // The only lookup has succeeded; the root is cast to FrameLayout and paired with
            // ivCameraItem.
            return new ItemHcMediaCameraLayoutBinding((FrameLayout) rootView, ivCameraItem);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
