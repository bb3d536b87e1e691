/*
 * Holds the views of the store sub-category bottom sheet. inflate builds the layout, adds it to a
 * parent when asked, and passes the root to bind, which casts it to a FrameLayout. The constructor
 * then looks up the close icon and the category list by id. Neither lookup is checked, so a layout
 * without one of those ids leaves that field null instead of failing.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.app.foodmandu.R;

/**
 * Binding of R.layout.store_sub_category_bottom_sheet: the list of a store's categories and their sub categories.
 */
public final class StoreSubCategoryBottomSheetBinding implements ViewBinding {
    public final FrameLayout root;
    public final ImageView ivClose;
    public final LinearLayout categoryList;

    private StoreSubCategoryBottomSheetBinding(FrameLayout root) {
        this.root = root;
        this.ivClose = root.findViewById(R.id.ivClose);
        this.categoryList = root.findViewById(R.id.categoryList);
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static StoreSubCategoryBottomSheetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static StoreSubCategoryBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent while not attaching lets the parent supply the root's layout params,
        // and addView then attaches it. With attachToParent true, parent must not be null.
        View view = inflater.inflate(R.layout.store_sub_category_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static StoreSubCategoryBottomSheetBinding bind(View view) {
        return new StoreSubCategoryBottomSheetBinding((FrameLayout) view);
    }
}
