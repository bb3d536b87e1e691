/*
 * Binds one subcategory row of the store filter: a RelativeLayout and the text that shows the
 * subcategory. inflate creates the row and calls bind, which passes the cast root and the
 * looked-up text view to the public constructor.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.app.foodmandu.R;
import com.app.foodmandu.util.customView.customFontView.regular.RegularTextView;

/**
 * Binding of R.layout.store_filter_sub_category: one subcategory row of the store filter.
 */
public final class StoreFilterSubCategoryBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final RelativeLayout container;
    public final RegularTextView storeSubCategoryTextView;

    public StoreFilterSubCategoryBinding(RelativeLayout rootView, RelativeLayout container, RegularTextView storeSubCategoryTextView) {
        this.rootView = rootView;
        this.container = container;
        this.storeSubCategoryTextView = storeSubCategoryTextView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static StoreFilterSubCategoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static StoreFilterSubCategoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.store_filter_sub_category, parent, false);
        // With attachToParent true, the row is added at the end of the parent, and a null parent
        // throws NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static StoreFilterSubCategoryBinding bind(View view) {
        // The same root view is passed twice, so rootView and container are one object, and
        // changes made through either apply to the row itself.
        return new StoreFilterSubCategoryBinding((RelativeLayout) view, (RelativeLayout) view, view.findViewById(R.id.storeSubCategoryTextView));
    }
}
