/*
 * Binds the bottom media picker layout: a LinearLayout root with a title text view, two
 * RecyclerViews (media and menu) and a placeholder view. inflate creates the tree and passes its
 * root to bind. bind resolves the four children by id in a fixed order and either returns a fully
 * populated binding or throws. So no binding returned by bind ever holds a null field.
 */
package com.synevik.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.synevik.library.R;
import com.synevik.library.utils.views.placeholder.HcPlaceholderView;

/** Binds the views of R.layout.fragment_hc_bottom_media_picker. */
public final class FragmentHcBottomMediaPickerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView pickerTitle;
    @NonNull
    public final RecyclerView rvMedia;
    @NonNull
    public final RecyclerView rvMenu;
    @NonNull
    public final HcPlaceholderView placeholder;

    public FragmentHcBottomMediaPickerBinding(@NonNull LinearLayout rootView, @NonNull TextView pickerTitle, @NonNull RecyclerView rvMedia, @NonNull RecyclerView rvMenu, @NonNull HcPlaceholderView placeholder) {
        this.rootView = rootView;
        this.pickerTitle = pickerTitle;
        this.rvMedia = rvMedia;
        this.rvMenu = rvMenu;
        this.placeholder = placeholder;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHcBottomMediaPickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHcBottomMediaPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to addView rather than to the inflater. addView on a null parent
        // throws NullPointerException, so attachToParent set to true needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_hc_bottom_media_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws NullPointerException naming the first view the layout lacks. */
    @NonNull
    public static FragmentHcBottomMediaPickerBinding bind(@NonNull View rootView) {
        // Starts at 0 only to satisfy definite assignment. The first statement in the block
        // overwrites it, so the exception message never names id 0.
        int id = 0;
        missing: {
            id = R.id.pickerTitle;
            TextView pickerTitle = ViewBindings.findChildViewById(rootView, id);
            if (pickerTitle == null) {
                break missing;
            }
            // rvMedia and rvMenu share the RecyclerView type and differ only by id. If the two ids
            // were exchanged in the layout, the fields would silently swap instead of failing.
            id = R.id.rvMedia;
            RecyclerView rvMedia = ViewBindings.findChildViewById(rootView, id);
            if (rvMedia == null) {
                break missing;
            }
            id = R.id.rvMenu;
            RecyclerView rvMenu = ViewBindings.findChildViewById(rootView, id);
            if (rvMenu == null) {
                break missing;
            }
            id = R.id.placeholder;
            HcPlaceholderView placeholder = ViewBindings.findChildViewById(rootView, id);
            if (placeholder == null) {
                break missing;
            }
            return new FragmentHcBottomMediaPickerBinding((LinearLayout) rootView, pickerTitle, rvMedia, rvMenu, placeholder);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
