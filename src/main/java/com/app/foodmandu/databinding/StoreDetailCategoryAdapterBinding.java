/*
 * Binds one subcategory section: a name in a BoldTextView, a description, and a nested
 * RecyclerView for that subcategory's products, all inside a RelativeLayout. inflate creates the
 * section and calls bind. bind finds the three children by id and passes them, with the cast root,
 * to the public constructor.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.app.foodmandu.R;
import com.app.foodmandu.util.customView.customFontView.bold.BoldTextView;

/**
 * Binding of R.layout.store_detail_category_adapter: one subcategory of a store with its products.
 */
public final class StoreDetailCategoryAdapterBinding implements ViewBinding {
    private final RelativeLayout rootView;
    /**
     * Nothing here sets an adapter or layout manager on this list, and a RecyclerView shows no
     * items until both are set.
     */
    public final RecyclerView rvStoreProducts;
    public final TextView tvSubCategoryDesc;
    public final BoldTextView tvSubCategoryName;

    public StoreDetailCategoryAdapterBinding(RelativeLayout rootView, RecyclerView rvStoreProducts, TextView tvSubCategoryDesc, BoldTextView tvSubCategoryName) {
        this.rootView = rootView;
        this.rvStoreProducts = rvStoreProducts;
        this.tvSubCategoryDesc = tvSubCategoryDesc;
        this.tvSubCategoryName = tvSubCategoryName;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static StoreDetailCategoryAdapterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static StoreDetailCategoryAdapterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.store_detail_category_adapter, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static StoreDetailCategoryAdapterBinding bind(View view) {
        // The casts fail with ClassCastException if the root is not a RelativeLayout or if
        // tvSubCategoryName is not a BoldTextView.
        return new StoreDetailCategoryAdapterBinding((RelativeLayout) view, view.findViewById(R.id.rvStoreProducts), view.findViewById(R.id.tvSubCategoryDesc), view.findViewById(R.id.tvSubCategoryName));
    }
}
