/*
 * Wraps one subcategory heading row: a LinearLayout root and the TextView for the subcategory
 * name. Both inflate overloads end in bind, which does the single lookup.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.app.foodmandu.R;

/**
 * Binding of R.layout.adapter_store_subcategories: a subcategory heading row of a store list.
 */
public final class AdapterStoreSubcategoriesBinding implements ViewBinding {
    /**
     * Private, so the row root is reachable only through getRoot.
     */
    private final LinearLayout rootView;
    public final TextView tvSubCategoryName;

    /**
     * Public, so a binding can be built from existing views without bind. Nothing here checks for
     * null.
     */
    public AdapterStoreSubcategoriesBinding(LinearLayout rootView, TextView tvSubCategoryName) {
        this.rootView = rootView;
        this.tvSubCategoryName = tvSubCategoryName;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static AdapterStoreSubcategoriesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AdapterStoreSubcategoriesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach, so parent only gives the row its LayoutParams. A null
        // parent with attachToParent true throws at addView.
        View view = inflater.inflate(R.layout.adapter_store_subcategories, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static AdapterStoreSubcategoriesBinding bind(View view) {
        // Throws ClassCastException unless the row root is a LinearLayout. The name field is null
        // if its id is absent.
        return new AdapterStoreSubcategoriesBinding((LinearLayout) view, view.findViewById(R.id.tvSubCategoryName));
    }
}
