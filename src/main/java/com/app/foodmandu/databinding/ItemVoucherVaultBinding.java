/*
 * Gives a voucher card's views as typed fields so callers can fill them without their own lookups.
 * inflate builds the card and hands it to bind, which resolves every child by id in a single
 * constructor call; the instance keeps only those references and the root.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.app.foodmandu.R;

/**
 * Binding of R.layout.item_voucher_vault: one voucher card.
 */
public final class ItemVoucherVaultBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final LinearLayout cardVoucher;
    public final ImageView ivVoucherIcon;
    public final TextView tvVoucherHeading;
    public final TextView tvVoucherTitle;
    public final TextView tvVendorName;
    public final TextView tvVoucherSubTitle;
    public final TextView tvVoucherCode;
    public final TextView tvValidTill;
    public final TextView tvVoucherStatus;
    public final View viewDottedLineStart;
    public final View viewDottedLineEnd;
    public final TextView tvUse;

    /**
     * Public, so callers may build an instance from views they already hold, skipping bind's
     * lookups.
     */
    public ItemVoucherVaultBinding(FrameLayout rootView, LinearLayout cardVoucher, ImageView ivVoucherIcon, TextView tvVoucherHeading, TextView tvVoucherTitle, TextView tvVendorName, TextView tvVoucherSubTitle, TextView tvVoucherCode, TextView tvValidTill, TextView tvVoucherStatus, View viewDottedLineStart, View viewDottedLineEnd, TextView tvUse) {
        this.rootView = rootView;
        this.cardVoucher = cardVoucher;
        this.ivVoucherIcon = ivVoucherIcon;
        this.tvVoucherHeading = tvVoucherHeading;
        this.tvVoucherTitle = tvVoucherTitle;
        this.tvVendorName = tvVendorName;
        this.tvVoucherSubTitle = tvVoucherSubTitle;
        this.tvVoucherCode = tvVoucherCode;
        this.tvValidTill = tvValidTill;
        this.tvVoucherStatus = tvVoucherStatus;
        this.viewDottedLineStart = viewDottedLineStart;
        this.viewDottedLineEnd = viewDottedLineEnd;
        this.tvUse = tvUse;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ItemVoucherVaultBinding inflate(LayoutInflater inflater) {
        // Without a parent, the card root's layout parameters from XML are dropped and the card
        // stays detached until someone adds it.
        return inflate(inflater, null, false);
    }

    public static ItemVoucherVaultBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false but the real parent lets the card get layout
        // parameters from it; the manual addView then attaches it, and throws NullPointerException
        // if parent is null.
        View view = inflater.inflate(R.layout.item_voucher_vault, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ItemVoucherVaultBinding bind(View view) {
        // findViewById is generic, so each result is typed by the constructor parameter it fills;
        // a missing id passes null, and a view of the wrong type throws ClassCastException.
        // Arguments must stay in the constructor's order.
        return new ItemVoucherVaultBinding((FrameLayout) view, view.findViewById(R.id.cardVoucher), view.findViewById(R.id.ivVoucherIcon), view.findViewById(R.id.tvVoucherHeading), view.findViewById(R.id.tvVoucherTitle), view.findViewById(R.id.tvVendorName), view.findViewById(R.id.tvVoucherSubTitle), view.findViewById(R.id.tvVoucherCode), view.findViewById(R.id.tvValidTill), view.findViewById(R.id.tvVoucherStatus), view.findViewById(R.id.viewDottedLineStart), view.findViewById(R.id.viewDottedLineEnd), view.findViewById(R.id.tvUse));
    }
}
