/*
 * Wraps a delivery-address row by its LinearLayout root only. No child views are bound, so callers
 * look up anything inside the row through getRoot(). inflate builds the row and bind casts it.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.app.foodmandu.R;

/**
 * Binding of R.layout.item_delivery_address: one delivery address row.
 */
public final class ItemDeliveryAddressBinding implements ViewBinding {
    private final LinearLayout rootView;

    public ItemDeliveryAddressBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemDeliveryAddressBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemDeliveryAddressBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params; when attachToParent is true the row is added below,
        // which requires a non-null parent.
        View view = inflater.inflate(R.layout.item_delivery_address, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ItemDeliveryAddressBinding bind(View view) {
        // The cast throws ClassCastException if the inflated root is not a LinearLayout; bind does
        // no child lookups.
        return new ItemDeliveryAddressBinding((LinearLayout) view);
    }
}
