/*
 * Wraps the cart bar's root and the views that show its totals. The constructor itself looks up
 * the children from the root, bind only casts, and both inflate overloads end in bind.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.app.foodmandu.R;

/**
 * Binding of R.layout.layout_store_cart_bar: the bar with the cart's item count and total.
 */
public final class LayoutStoreCartBarBinding implements ViewBinding {
    public final FrameLayout root;
    public final LinearLayout cartBar;
    public final LinearLayout cartBarContainer;
    public final TextView tvTotalPrice;
    public final TextView tvItemCount;

    /**
     * The children are resolved here, once, from the given root; any id absent under it leaves the
     * matching field null.
     */
    private LayoutStoreCartBarBinding(FrameLayout root) {
        this.root = root;
        this.cartBar = root.findViewById(R.id.cartBar);
        this.cartBarContainer = root.findViewById(R.id.cartBarContainer);
        this.tvTotalPrice = root.findViewById(R.id.tvTotalPrice);
        this.tvItemCount = root.findViewById(R.id.tvItemCount);
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static LayoutStoreCartBarBinding inflate(LayoutInflater inflater) {
        // Null parent: no layout parameters from a container and no attaching.
        return inflate(inflater, null, false);
    }

    public static LayoutStoreCartBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater attaches nothing; addView below does, and needs a non-null parent when
        // attachToParent is true.
        View view = inflater.inflate(R.layout.layout_store_cart_bar, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static LayoutStoreCartBarBinding bind(View view) {
        // A view that is not a FrameLayout throws ClassCastException before any lookup runs.
        return new LayoutStoreCartBarBinding((FrameLayout) view);
    }
}
