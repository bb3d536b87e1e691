/*
 * Binds an already inflated filter toolbar: bind casts the root and finds the back image, title
 * and apply text once, and the instance keeps only those references.
 */
package com.app.foodmandu.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.app.foodmandu.R;

/**
 * Binding of layout_toolbar_filter: back arrow, title and the apply action.
 */
public final class LayoutToolbarFilterBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView ivBack;
    public final TextView tvTitle;
    public final TextView tvApply;

    private LayoutToolbarFilterBinding(LinearLayout root, ImageView ivBack, TextView tvTitle, TextView tvApply) {
        this.root = root;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
        this.tvApply = tvApply;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static LayoutToolbarFilterBinding bind(View root) {
        // Arguments follow constructor order; an id not found under root leaves that field null,
        // and a root that is not a LinearLayout throws ClassCastException.
        return new LayoutToolbarFilterBinding((LinearLayout) root, root.findViewById(R.id.ivBack),
                root.findViewById(R.id.tvTitle), root.findViewById(R.id.tvApply));
    }
}
