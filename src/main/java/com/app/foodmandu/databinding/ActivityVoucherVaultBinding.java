/*
 * Wraps the voucher screen's LinearLayout root, a nested toolbar binding, the voucher
 * RecyclerView, a plain empty-state view and a nested add-voucher binding. Unlike most files here,
 * bind does all the lookups and passes the results in, and the constructor only stores them.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.app.foodmandu.R;

/**
 * Binding of activity_voucher_vault: toolbar, voucher list, the empty-list view and the add button.
 */
public final class ActivityVoucherVaultBinding implements ViewBinding {
    public final LinearLayout root;
    public final LayoutTitleToolbarBinding toolbar;
    public final RecyclerView rvVouchers;
    /**
     * Plain View, so its inner views are not reachable as fields; callers use it mainly as one
     * unit, for example for visibility.
     */
    public final View noDataIncludeLayout;
    public final LayoutAddVoucherBinding addVoucherLayout;

    /**
     * Only stores what it is given. Nothing here checks for null, so any absent id passes through
     * as a null field.
     */
    private ActivityVoucherVaultBinding(LinearLayout root, LayoutTitleToolbarBinding toolbar, RecyclerView rvVouchers,
                                        View noDataIncludeLayout, LayoutAddVoucherBinding addVoucherLayout) {
        this.root = root;
        this.toolbar = toolbar;
        this.rvVouchers = rvVouchers;
        this.noDataIncludeLayout = noDataIncludeLayout;
        this.addVoucherLayout = addVoucherLayout;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ActivityVoucherVaultBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityVoucherVaultBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_voucher_vault, parent, false);
        // attachToParent true requires a non-null parent. The inflater itself never attaches,
        // because false is passed to it.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityVoucherVaultBinding bind(View root) {
        // Java evaluates these arguments left to right, but the root cast is the first argument,
        // so a wrong root type throws before any lookup.
        return new ActivityVoucherVaultBinding((LinearLayout) root,
                LayoutTitleToolbarBinding.bind(root.findViewById(R.id.toolbar)),
                root.findViewById(R.id.rvVouchers), root.findViewById(R.id.noDataIncludeLayout),
                LayoutAddVoucherBinding.bind(root.findViewById(R.id.addVoucherLayout)));
    }
}
