/*
 * Binds the voucher sheet: a close image, the code input, an apply button, the voucher container
 * and list, and a no-data layout. Both inflate overloads create the tree and call bind, which
 * looks each view up by id once and passes them to the public constructor. Callers may also use
 * that constructor directly with views they found themselves. The lookups are unchecked, so a
 * field is null when its id is absent.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.app.foodmandu.R;

/**
 * Binding of R.layout.fragment_voucher_list_bottom_sheet: a voucher code input, the voucher list and the empty view.
 */
public final class FragmentVoucherListBottomSheetBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView closeImageIv;
    public final EditText voucherCodeEt;
    public final Button applyBtn;
    public final LinearLayout llVouchers;
    public final RecyclerView rvVouchers;
    /**
     * This is held as a LinearLayout, so the view with this id must be a LinearLayout or bind
     * throws ClassCastException.
     */
    public final LinearLayout noDataIncludeLayout;

    public FragmentVoucherListBottomSheetBinding(LinearLayout root, ImageView closeImageIv, EditText voucherCodeEt, Button applyBtn, LinearLayout llVouchers, RecyclerView rvVouchers, LinearLayout noDataIncludeLayout) {
        this.root = root;
        this.closeImageIv = closeImageIv;
        this.voucherCodeEt = voucherCodeEt;
        this.applyBtn = applyBtn;
        this.llVouchers = llVouchers;
        this.rvVouchers = rvVouchers;
        this.noDataIncludeLayout = noDataIncludeLayout;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentVoucherListBottomSheetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentVoucherListBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the inflater returns the inflated root itself, not the parent;
        // the view is attached below only when asked.
        View view = inflater.inflate(R.layout.fragment_voucher_list_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static FragmentVoucherListBottomSheetBinding bind(View view) {
        // Arguments are in constructor order; the root cast requires the layout root to be a
        // LinearLayout.
        return new FragmentVoucherListBottomSheetBinding((LinearLayout) view,
                view.findViewById(R.id.closeImageIv),
                view.findViewById(R.id.voucherCodeEt),
                view.findViewById(R.id.applyBtn),
                view.findViewById(R.id.llVouchers),
                view.findViewById(R.id.rvVouchers),
                view.findViewById(R.id.noDataIncludeLayout));
    }
}
