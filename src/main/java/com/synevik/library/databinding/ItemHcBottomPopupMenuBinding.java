/*
 * Binds one row of the bottom popup menu: a LinearLayout root with an icon and a label. inflate
 * builds the row, optionally adds it to a parent, and passes it to bind. bind finds the icon and
 * then the label by id, and throws NullPointerException naming the first one that is absent.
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

/** Binds the views of R.layout.item_hc_bottom_popup_menu. */
public final class ItemHcBottomPopupMenuBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    public final AppCompatTextView label;

    public ItemHcBottomPopupMenuBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView icon, @NonNull AppCompatTextView label) {
        this.rootView = rootView;
        this.icon = icon;
        this.label = label;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHcBottomPopupMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHcBottomPopupMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent while leaving attach false gives the row layout params from the
        // parent without adding it. addView adds it only when attachToParent is true.
        View root = inflater.inflate(R.layout.item_hc_bottom_popup_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws NullPointerException naming the first view the layout lacks. */
    @NonNull
    public static ItemHcBottomPopupMenuBinding bind(@NonNull View rootView) {
        int id = 0;
        missing: {
            id = R.id.icon;
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missing;
            }
            id = R.id.label;
            AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missing;
            }
            // Both lookups have succeeded here. The cast fails with ClassCastException if the row
            // root is not a LinearLayout.
            return new ItemHcBottomPopupMenuBinding((LinearLayout) rootView, icon, label);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
