/*
 * Wraps the add-delivery-address bottom sheet: a LinearLayout root, a close icon and an add
 * button. The inflate overloads build the sheet and bind looks up the two children once.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.app.foodmandu.R;

/**
 * Binding of R.layout.bottom_sheet_add_delivery_address: close and add an address.
 */
public final class BottomSheetAddDeliveryAddressBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView ivClose;
    public final Button btnAddAddress;

    /**
     * Public and unchecked, so callers can pass views they already hold. A null here stays null in
     * the field.
     */
    public BottomSheetAddDeliveryAddressBinding(LinearLayout root, ImageView ivClose, Button btnAddAddress) {
        this.root = root;
        this.ivClose = ivClose;
        this.btnAddAddress = btnAddAddress;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static BottomSheetAddDeliveryAddressBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * false keeps the inflater from attaching, and parent only shapes LayoutParams. A null parent
     * with attachToParent true throws.
     */
    public static BottomSheetAddDeliveryAddressBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.bottom_sheet_add_delivery_address, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static BottomSheetAddDeliveryAddressBinding bind(View view) {
        // The root cast comes first, so a non-LinearLayout root throws before either lookup runs.
        return new BottomSheetAddDeliveryAddressBinding((LinearLayout) view,
                view.findViewById(R.id.ivClose),
                view.findViewById(R.id.btnAddAddress));
    }
}
