/*
 * Gives typed access to the image and text of layout_hc_pre_chat_checkbox, a LinearLayout row.
 * Inflation runs through the two inflate overloads into bind, which looks up image then text by id
 * and constructs the binding only when both are present.
 */
package com.synevik.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.synevik.library.R;

/** Binds the views of R.layout.layout_hc_pre_chat_checkbox. */
public final class LayoutHcPreChatCheckboxBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final AppCompatImageView image;
    @NonNull
    public final AppCompatTextView text;

    public LayoutHcPreChatCheckboxBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView image, @NonNull AppCompatTextView text) {
        this.rootView = rootView;
        this.image = image;
        this.text = text;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutHcPreChatCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
        // Never attaches: the parent is null and the attach flag false, so the caller must add the
        // root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutHcPreChatCheckboxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout params; attaching is decided separately below so it can
        // be skipped.
        View root = inflater.inflate(R.layout.layout_hc_pre_chat_checkbox, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws NullPointerException naming the first view the layout lacks. */
    @NonNull
    public static LayoutHcPreChatCheckboxBinding bind(@NonNull View rootView) {
        // Set before each lookup, so when a break reaches the throw, id is the view that is
        // missing.
        int id = 0;
        missing: {
            id = R.id.image;
            AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missing;
            }
            id = R.id.text;
            AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
            // Example: image found, text absent; id is R.id.text and the message ends in id/text.
            if (text == null) {
                break missing;
            }
            // Requires a LinearLayout root for the cast.
            return new LayoutHcPreChatCheckboxBinding((LinearLayout) rootView, image, text);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
