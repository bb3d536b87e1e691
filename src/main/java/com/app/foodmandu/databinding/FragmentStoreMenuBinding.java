/*
 * Binds one store-menu page: its list, an empty message and a nested progress binding. The private
 * constructor performs the lookups, and bind only casts the root to FrameLayout. inflate builds
 * the tree first and then calls bind.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.app.foodmandu.R;

/**
 * Binding of R.layout.fragment_store_menu: one category page of a store, its sub categories and products.
 */
public final class FragmentStoreMenuBinding implements ViewBinding {
    public final FrameLayout root;
    public final RecyclerView recyclerView;
    public final TextView tvEmptyMessage;
    public final LayoutStoreProgressBinding progress;

    private FragmentStoreMenuBinding(FrameLayout root) {
        this.root = root;
        this.recyclerView = root.findViewById(R.id.recyclerView);
        this.tvEmptyMessage = root.findViewById(R.id.tvEmptyMessage);
        // The progress include is wrapped in its own binding at construction, so
        // LayoutStoreProgressBinding.bind runs once per bind call, and anything it throws escapes
        // this constructor.
        this.progress = LayoutStoreProgressBinding.bind(root.findViewById(R.id.progress));
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static FragmentStoreMenuBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentStoreMenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent gives layout params only; with attachToParent true the view is added below, which
        // needs parent to be non-null.
        View view = inflater.inflate(R.layout.fragment_store_menu, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static FragmentStoreMenuBinding bind(View view) {
        return new FragmentStoreMenuBinding((FrameLayout) view);
    }
}
