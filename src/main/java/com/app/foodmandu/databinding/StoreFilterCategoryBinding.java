/*
 * Binds one category row of the store filter: an arrow, a title, a category layout and a nested
 * RecyclerView for its subcategories, all under a RelativeLayout. inflate creates the row and
 * calls bind. bind finds the four children by id and passes them, with the cast root, to the
 * public constructor.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.app.foodmandu.R;
import com.app.foodmandu.util.customView.customFontView.regular.RegularTextView;

/**
 * Binding of R.layout.store_filter_category: one category row of the store filter with its subcategory list.
 */
public final class StoreFilterCategoryBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final ImageView expandableArrow;
    public final LinearLayout categoryLayout;
    /**
     * Nothing in this class sets an adapter, layout manager or visibility on the child list; that
     * is left to whoever holds the binding.
     */
    public final RecyclerView childRecyclerView;
    public final RegularTextView categoryTitleTextView;

    public StoreFilterCategoryBinding(RelativeLayout rootView, ImageView expandableArrow, LinearLayout categoryLayout, RecyclerView childRecyclerView, RegularTextView categoryTitleTextView) {
        this.rootView = rootView;
        this.expandableArrow = expandableArrow;
        this.categoryLayout = categoryLayout;
        this.childRecyclerView = childRecyclerView;
        this.categoryTitleTextView = categoryTitleTextView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static StoreFilterCategoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static StoreFilterCategoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.store_filter_category, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static StoreFilterCategoryBinding bind(View view) {
        // The root cast throws ClassCastException if the layout's top element is not a
        // RelativeLayout, and a missing child id passes null for its parameter.
        return new StoreFilterCategoryBinding((RelativeLayout) view, view.findViewById(R.id.expandableArrow), view.findViewById(R.id.categoryLayout), view.findViewById(R.id.childRecyclerView), view.findViewById(R.id.categoryTitleTextView));
    }
}
