/*
 * Wraps a FrameLayout with two switchable areas and their two lists. The constructor resolves all
 * four children from the root, bind only casts, and both inflate overloads end in bind; the
 * binding itself never changes which area is visible.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.app.foodmandu.R;

/**
 * Binding of R.layout.layout_vendoritem: the suggestions for the typed text (primaryView) and the
 * trending searches (secondaryView), one shown at a time.
 */
public final class LayoutVendoritemBinding implements ViewBinding {
    public final FrameLayout root;
    /**
     * Plain View fields, so the areas may be any view type without a cast.
     */
    public final View primaryView;
    public final View secondaryView;
    public final RecyclerView suggestedSearchList;
    public final RecyclerView categorySuggestionsView;

    private LayoutVendoritemBinding(FrameLayout root) {
        this.root = root;
        this.primaryView = root.findViewById(R.id.primaryView);
        this.secondaryView = root.findViewById(R.id.secondaryView);
        this.suggestedSearchList = root.findViewById(R.id.suggestedSearchList);
        this.categorySuggestionsView = root.findViewById(R.id.categorySuggestionsView);
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static LayoutVendoritemBinding inflate(LayoutInflater inflater) {
        // Null parent: the root's XML layout parameters are not applied.
        return inflate(inflater, null, false);
    }

    public static LayoutVendoritemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent provides layout parameters only; the addView below attaches, and throws
        // NullPointerException if attachToParent is true and parent is null.
        View view = inflater.inflate(R.layout.layout_vendoritem, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static LayoutVendoritemBinding bind(View view) {
        return new LayoutVendoritemBinding((FrameLayout) view);
    }
}
