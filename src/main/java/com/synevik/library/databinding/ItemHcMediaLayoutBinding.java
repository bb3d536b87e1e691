/*
 * Gives typed access to the media image and video duration text of item_hc_media_layout, rooted at
 * a FrameLayout. Both inflate overloads end in bind, which resolves every child by id and returns
 * a binding only when all are found.
 */
package com.synevik.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.synevik.library.R;

/** Binds the views of R.layout.item_hc_media_layout. */
public final class ItemHcMediaLayoutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ImageView ivMedia;
    @NonNull
    public final TextView tvVideoDuration;

    public ItemHcMediaLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivMedia, @NonNull TextView tvVideoDuration) {
        this.rootView = rootView;
        this.ivMedia = ivMedia;
        this.tvVideoDuration = tvVideoDuration;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHcMediaLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, LayoutInflater builds no layout params for the root from its XML,
        // and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHcMediaLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so parent only supplies layout params and attaching happens
        // below; attachToParent true with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.item_hc_media_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws NullPointerException naming the first view the layout lacks. */
    @NonNull
    public static ItemHcMediaLayoutBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so after a break it still names the view that was not
        // found.
        int id = 0;
        missing: {
            id = R.id.ivMedia;
            ImageView ivMedia = ViewBindings.findChildViewById(rootView, id);
            if (ivMedia == null) {
                break missing;
            }
            id = R.id.tvVideoDuration;
            TextView tvVideoDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvVideoDuration == null) {
                break missing;
            }
            return new ItemHcMediaLayoutBinding((FrameLayout) rootView, ivMedia, tvVideoDuration);
        }
        // Only reached by break missing; e.g. with ivMedia found but tvVideoDuration absent, id is
        // R.id.tvVideoDuration and the message ends in id/tvVideoDuration.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
