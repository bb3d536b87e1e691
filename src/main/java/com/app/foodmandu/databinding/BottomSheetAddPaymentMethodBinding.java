/*
 * Wraps the add-payment-method bottom sheet: a LinearLayout root, a close icon and the
 * RecyclerView of methods. Both inflate overloads end in bind, which finds the two children once
 * by id.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.app.foodmandu.R;

/**
 * Binding of R.layout.bottom_sheet_add_payment_method: the payment methods to pick.
 */
public final class BottomSheetAddPaymentMethodBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView closeButton;
    /**
     * Only the list view is held here. Its adapter and layout manager have to be set by whoever
     * uses this binding before any rows appear.
     */
    public final RecyclerView paymentList;

    public BottomSheetAddPaymentMethodBinding(LinearLayout root, ImageView closeButton, RecyclerView paymentList) {
        this.root = root;
        this.closeButton = closeButton;
        this.paymentList = paymentList;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static BottomSheetAddPaymentMethodBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater does not attach the root, so parent only gives it LayoutParams. attachToParent
     * true needs a non-null parent.
     */
    public static BottomSheetAddPaymentMethodBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.bottom_sheet_add_payment_method, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static BottomSheetAddPaymentMethodBinding bind(View view) {
        // Arguments run left to right, so the root cast fails first on a wrong root type. Absent
        // ids leave the close button or list null.
        return new BottomSheetAddPaymentMethodBinding((LinearLayout) view,
                view.findViewById(R.id.closeButton),
                view.findViewById(R.id.paymentList));
    }
}
