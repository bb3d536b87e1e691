/*
 * Binds an already inflated back toolbar; bind casts the root and looks up the back image and the
 * title once, after which the instance only exposes them.
 */
package com.app.foodmandu.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.app.foodmandu.R;

/**
 * Binding of layout_toolbar_back: a back arrow and the screen's title.
 */
public final class LayoutToolbarBackBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView ivBack;
    public final TextView tvTitle;

    private LayoutToolbarBackBinding(LinearLayout root, ImageView ivBack, TextView tvTitle) {
        this.root = root;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static LayoutToolbarBackBinding bind(View root) {
        // A missing id gives a null field; a child of the wrong type throws ClassCastException
        // here.
        return new LayoutToolbarBackBinding((LinearLayout) root, root.findViewById(R.id.ivBack),
                root.findViewById(R.id.tvTitle));
    }
}
