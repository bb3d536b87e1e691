/*
 * Wraps one row of the cart bottom sheet and exposes only its root LinearLayout, with no child
 * lookups. inflate builds the row from the layout and bind just casts it. Callers reach the row's
 * children themselves through getRoot.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.app.foodmandu.R;

/**
 * Binding of R.layout.cart_item_bottom_sheet_list_item_layout: one item row of the cart bottom sheet.
 */
public final class CartItemBottomSheetListItemLayoutBinding implements ViewBinding {
    /**
     * Private, unlike the public fields of the sibling bindings, so getRoot is the only way in.
     */
    private final LinearLayout rootView;

    public CartItemBottomSheetListItemLayoutBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static CartItemBottomSheetListItemLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CartItemBottomSheetListItemLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent provides only layout params. The row joins parent below only when attachToParent
        // is true, and parent must be non-null then.
        View view = inflater.inflate(R.layout.cart_item_bottom_sheet_list_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static CartItemBottomSheetListItemLayoutBinding bind(View view) {
        // The cast is the only check: a root that is not a LinearLayout throws ClassCastException.
        return new CartItemBottomSheetListItemLayoutBinding((LinearLayout) view);
    }
}
