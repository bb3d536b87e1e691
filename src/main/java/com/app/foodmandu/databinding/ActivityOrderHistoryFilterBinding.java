/*
 * Binds the order history filter layout: a LinearLayout root with an included toolbar, an included
 * date range, a pull-to-refresh container, a restaurant list and an empty-state text. Unlike the
 * other bindings here, the constructor itself does every lookup, and bind only wraps it.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.app.foodmandu.R;

/**
 * Binding of R.layout.activity_order_history_filter: toolbar, date range and the restaurants
 * the user ordered from.
 */
public final class ActivityOrderHistoryFilterBinding implements ViewBinding {
    public final LinearLayout root;
    public final LayoutToolbarFilterBinding layoutToolbar;
    public final LayoutFilterDateBinding layoutDate;
    public final SwipeRefreshLayout refreshLayout;
    public final RecyclerView rvRestaurants;
    public final TextView tvEmpty;

    /**
     * Takes the raw root so that all lookups and nested binds happen in one place.
     */
    private ActivityOrderHistoryFilterBinding(View root) {
        // Throws a ClassCastException if the root is not a LinearLayout.
        this.root = (LinearLayout) root;
        // The included toolbar and date layouts are wrapped in their own bindings, which do their
        // own lookups on the included views.
        this.layoutToolbar = LayoutToolbarFilterBinding.bind(root.findViewById(R.id.layoutToolbar));
        this.layoutDate = LayoutFilterDateBinding.bind(root.findViewById(R.id.layoutDate));
        // These three lookups are stored as returned, so an absent id becomes a null field.
        this.refreshLayout = root.findViewById(R.id.refreshLayout);
        this.rvRestaurants = root.findViewById(R.id.rvRestaurants);
        this.tvEmpty = root.findViewById(R.id.tvEmpty);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ActivityOrderHistoryFilterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityOrderHistoryFilterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Parent, if any, only supplies layout params during inflation.
        View view = inflater.inflate(R.layout.activity_order_history_filter, parent, false);
        if (attachToParent) {
            // Parent must be non-null when attachToParent is true.
            parent.addView(view);
        }
        return bind(view);
    }

    public static ActivityOrderHistoryFilterBinding bind(View view) {
        // Every lookup runs inside the constructor, so bind and inflate produce identical results.
        return new ActivityOrderHistoryFilterBinding(view);
    }
}
