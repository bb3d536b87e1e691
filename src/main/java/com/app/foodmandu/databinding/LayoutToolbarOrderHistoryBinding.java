/*
 * Binds an already inflated order history toolbar and keeps its back image, title and two action
 * images, each found once in bind. The binding keeps no state beyond these references and the
 * root.
 */
package com.app.foodmandu.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.app.foodmandu.R;

/**
 * Binding of layout_toolbar_order_history: back arrow, title, the coin-order toggle and the filter.
 */
public final class LayoutToolbarOrderHistoryBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView ivBack;
    public final TextView tvTitle;
    public final ImageView ivCoin;
    public final ImageView ivFilter;

    private LayoutToolbarOrderHistoryBinding(LinearLayout root, ImageView ivBack, TextView tvTitle, ImageView ivCoin, ImageView ivFilter) {
        this.root = root;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
        this.ivCoin = ivCoin;
        this.ivFilter = ivFilter;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static LayoutToolbarOrderHistoryBinding bind(View root) {
        // Children are resolved in constructor order; a missing id gives null for that field, and
        // a root that is not a LinearLayout throws ClassCastException.
        return new LayoutToolbarOrderHistoryBinding((LinearLayout) root, root.findViewById(R.id.ivBack),
                root.findViewById(R.id.tvTitle), root.findViewById(R.id.ivCoin), root.findViewById(R.id.ivFilter));
    }
}
