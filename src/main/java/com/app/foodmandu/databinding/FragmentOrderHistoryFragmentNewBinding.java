/*
 * Binds the order-history list screen: a LinearLayout root with an included toolbar and a
 * SwipeRefreshLayout. Inside it are a NestedScrollView holding the order RecyclerView and a
 * TextView with the id tvNoOrders. The private constructor does the cast and all lookups, bind
 * wraps it, and both inflate overloads end in bind. No lookup is checked, so a missing id leaves
 * its field null.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.app.foodmandu.R;

/**
 * Binding of R.layout.fragment_order_history_fragment_new: toolbar, and the order list in a
 * pull-to-refresh scroll view.
 */
public final class FragmentOrderHistoryFragmentNewBinding implements ViewBinding {
    public final LinearLayout root;
    public final LayoutToolbarOrderHistoryBinding layoutToolbar;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final NestedScrollView nestedScrollView;
    public final RecyclerView rvOrderHistory;
    public final TextView tvNoOrders;

    private FragmentOrderHistoryFragmentNewBinding(View root) {
        // Cast before any lookup, so a root that is not a LinearLayout throws ClassCastException
        // first.
        this.root = (LinearLayout) root;
        // The toolbar include's root is found first and bound through
        // LayoutToolbarOrderHistoryBinding.bind.
        this.layoutToolbar = LayoutToolbarOrderHistoryBinding.bind(root.findViewById(R.id.layoutToolbar));
        this.swipeRefreshLayout = root.findViewById(R.id.swipeRefreshLayout);
        // The scroll container and the list are kept as separate fields, so callers can reach
        // either one directly.
        this.nestedScrollView = root.findViewById(R.id.nestedScrollView);
        this.rvOrderHistory = root.findViewById(R.id.rvOrderHistory);
        this.tvNoOrders = root.findViewById(R.id.tvNoOrders);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentOrderHistoryFragmentNewBinding inflate(LayoutInflater inflater) {
        // With no parent, the root gets no parent layout params and is not attached.
        return inflate(inflater, null, false);
    }

    public static FragmentOrderHistoryFragmentNewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so bind gets the layout root; parent must be non-null when
        // attachToParent is true.
        View view = inflater.inflate(R.layout.fragment_order_history_fragment_new, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static FragmentOrderHistoryFragmentNewBinding bind(View view) {
        return new FragmentOrderHistoryFragmentNewBinding(view);
    }
}
