/*
 * Gives typed access to the opening section's texts. The constructor resolves all five text views
 * from the root it receives, bind only casts the view to FrameLayout, and both inflate overloads
 * end in bind; after that the instance just holds the references.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.app.foodmandu.R;

/**
 * Binding of R.layout.layout_store_opening: a store's opening hours, delivery charge and closed notice.
 */
public final class LayoutStoreOpeningBinding implements ViewBinding {
    public final FrameLayout root;
    public final TextView tvDeliveryCharge;
    public final TextView tvCloseNotice;
    public final TextView tvOpeningTime;
    public final TextView tvOpeningHours;
    public final TextView tvStoreStatus;

    /**
     * Each lookup runs once here; an id missing under root leaves its field null.
     */
    private LayoutStoreOpeningBinding(FrameLayout root) {
        this.root = root;
        this.tvDeliveryCharge = root.findViewById(R.id.tvDeliveryCharge);
        this.tvCloseNotice = root.findViewById(R.id.tvCloseNotice);
        this.tvOpeningTime = root.findViewById(R.id.tvOpeningTime);
        this.tvOpeningHours = root.findViewById(R.id.tvOpeningHours);
        this.tvStoreStatus = root.findViewById(R.id.tvStoreStatus);
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static LayoutStoreOpeningBinding inflate(LayoutInflater inflater) {
        // Without a parent, the root's XML layout parameters are dropped.
        return inflate(inflater, null, false);
    }

    public static LayoutStoreOpeningBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Layout parameters come from parent, attaching from the addView below, which throws
        // NullPointerException for a null parent when attachToParent is true.
        View view = inflater.inflate(R.layout.layout_store_opening, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static LayoutStoreOpeningBinding bind(View view) {
        return new LayoutStoreOpeningBinding((FrameLayout) view);
    }
}
