/*
 * Binds an already inflated add-voucher container: bind casts the given root and finds the button
 * once, and getRoot returns that root.
 */
package com.app.foodmandu.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.app.foodmandu.R;

/**
 * Binding of layout_add_voucher: the button that opens the add-voucher sheet.
 */
public final class LayoutAddVoucherBinding implements ViewBinding {
    public final FrameLayout root;
    public final Button addVoucherBtn;

    private LayoutAddVoucherBinding(FrameLayout root, Button addVoucherBtn) {
        this.root = root;
        this.addVoucherBtn = addVoucherBtn;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static LayoutAddVoucherBinding bind(View root) {
        // Takes an already inflated view; a root that is not a FrameLayout throws
        // ClassCastException, and a missing button id leaves addVoucherBtn null.
        return new LayoutAddVoucherBinding((FrameLayout) root, root.findViewById(R.id.addVoucherBtn));
    }
}
