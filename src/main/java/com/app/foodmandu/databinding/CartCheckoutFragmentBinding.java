/*
 * Holds the views of the checkout screen: header, cart items, delivery target and addresses,
 * single-order section, voucher, payment, subtotal list and place-order button. inflate builds the
 * view tree from the layout and hands it to bind. bind looks up each child by id and binds the two
 * included layouts through their own binding classes. It then passes everything to the private
 * constructor, so instances come only through inflate or bind. Every field is final and set once
 * in that constructor.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.app.foodmandu.R;

/**
 * Views of R.layout.cart_checkout_fragment, looked up by id; the header and the date/time lists are included layouts.
 */
public final class CartCheckoutFragmentBinding implements ViewBinding {
    /**
     * root is the layout's top view, the one getRoot returns. rlRoot is a separate child found
     * under R.id.rlRoot.
     */
    public final RelativeLayout root;
    public final RelativeLayout rlRoot;
    /**
     * Not a view but a nested binding. The included header's children are reached through it, for
     * example toolbarLayout.tvVendorName.
     */
    public final CartCheckoutToolbarBinding toolbarLayout;
    public final ImageView ivVendorLogo;
    public final TextView tvItemCount;
    public final RecyclerView rvCartItems;
    public final RelativeLayout rlDeliveryTarget;
    public final TextView tvDeliveryTargetMsg;
    public final RelativeLayout rlDeliverTo;
    public final RecyclerView rvDeliverTo;
    public final RelativeLayout rlChangeAddress;
    public final RelativeLayout rlAddAddress;
    /**
     * Also a nested binding, for the included single-order layout under R.id.layoutSingleOrder.
     */
    public final LayoutSingleOrderBinding layoutSingleOrder;
    public final RelativeLayout rlVoucher;
    public final TextView tvVouchers;
    public final TextView tvVoucherCode;
    public final TextView tvApplyVoucher;
    public final TextView tvRemoveVoucher;
    public final RelativeLayout rlPayment;
    public final ImageView ivPaymentIcon;
    public final TextView tvPaymentName;
    public final RecyclerView rvSubTotal;
    public final Button btnPlaceOrder;

    /**
     * Private, so the only way to create an instance is bind, called directly or through inflate.
     */
    private CartCheckoutFragmentBinding(RelativeLayout rootView, RelativeLayout rlRoot, CartCheckoutToolbarBinding toolbarLayout, ImageView ivVendorLogo, TextView tvItemCount, RecyclerView rvCartItems, RelativeLayout rlDeliveryTarget, TextView tvDeliveryTargetMsg, RelativeLayout rlDeliverTo, RecyclerView rvDeliverTo, RelativeLayout rlChangeAddress, RelativeLayout rlAddAddress, LayoutSingleOrderBinding layoutSingleOrder, RelativeLayout rlVoucher, TextView tvVouchers, TextView tvVoucherCode, TextView tvApplyVoucher, TextView tvRemoveVoucher, RelativeLayout rlPayment, ImageView ivPaymentIcon, TextView tvPaymentName, RecyclerView rvSubTotal, Button btnPlaceOrder) {
        this.root = rootView;
        this.rlRoot = rlRoot;
        this.toolbarLayout = toolbarLayout;
        this.ivVendorLogo = ivVendorLogo;
        this.tvItemCount = tvItemCount;
        this.rvCartItems = rvCartItems;
        this.rlDeliveryTarget = rlDeliveryTarget;
        this.tvDeliveryTargetMsg = tvDeliveryTargetMsg;
        this.rlDeliverTo = rlDeliverTo;
        this.rvDeliverTo = rvDeliverTo;
        this.rlChangeAddress = rlChangeAddress;
        this.rlAddAddress = rlAddAddress;
        this.layoutSingleOrder = layoutSingleOrder;
        this.rlVoucher = rlVoucher;
        this.tvVouchers = tvVouchers;
        this.tvVoucherCode = tvVoucherCode;
        this.tvApplyVoucher = tvApplyVoucher;
        this.tvRemoveVoucher = tvRemoveVoucher;
        this.rlPayment = rlPayment;
        this.ivPaymentIcon = ivPaymentIcon;
        this.tvPaymentName = tvPaymentName;
        this.rvSubTotal = rvSubTotal;
        this.btnPlaceOrder = btnPlaceOrder;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    public static CartCheckoutFragmentBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent, so the root's layout_ attributes from the XML are dropped.
        // Use the three-argument form when the view goes into a known ViewGroup.
        return inflate(inflater, null, false);
    }

    public static CartCheckoutFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent here only supplies layout params. The view is added to parent by the addView
        // below, and only when attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.cart_checkout_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CartCheckoutFragmentBinding bind(View rootView) {
        // The arguments must follow the constructor's parameter order. findViewById is generic, so
        // each result is cast to its parameter's type, and a view of another type under the same
        // id throws ClassCastException.
        return new CartCheckoutFragmentBinding((RelativeLayout) rootView,
                rootView.findViewById(R.id.rlRoot),
                CartCheckoutToolbarBinding.bind(rootView.findViewById(R.id.toolbarLayout)),
                rootView.findViewById(R.id.ivVendorLogo),
                rootView.findViewById(R.id.tvItemCount),
                rootView.findViewById(R.id.rvCartItems),
                rootView.findViewById(R.id.rlDeliveryTarget),
                rootView.findViewById(R.id.tvDeliveryTargetMsg),
                rootView.findViewById(R.id.rlDeliverTo),
                rootView.findViewById(R.id.rvDeliverTo),
                rootView.findViewById(R.id.rlChangeAddress),
                rootView.findViewById(R.id.rlAddAddress),
                LayoutSingleOrderBinding.bind(rootView.findViewById(R.id.layoutSingleOrder)),
                rootView.findViewById(R.id.rlVoucher),
                rootView.findViewById(R.id.tvVouchers),
                rootView.findViewById(R.id.tvVoucherCode),
                rootView.findViewById(R.id.tvApplyVoucher),
                rootView.findViewById(R.id.tvRemoveVoucher),
                rootView.findViewById(R.id.rlPayment),
                rootView.findViewById(R.id.ivPaymentIcon),
                rootView.findViewById(R.id.tvPaymentName),
                rootView.findViewById(R.id.rvSubTotal),
                rootView.findViewById(R.id.btnPlaceOrder));
    }
}
