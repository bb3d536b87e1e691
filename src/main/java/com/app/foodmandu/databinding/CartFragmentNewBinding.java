/*
 * Holds the cart screen's views: back icon, store name, clear-cart action, item count,
 * home-delivery and pickup views, item and totals lists, recommendation text, checkout button and
 * a frame for dialogs. inflate builds the tree from the layout and passes it to bind. bind looks
 * each child up by id and feeds the private constructor, so the lookups must follow that
 * constructor's parameter order.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.app.foodmandu.R;

/**
 * Views of R.layout.cart_fragment_new, looked up by id.
 */
public final class CartFragmentNewBinding implements ViewBinding {
    public final FrameLayout root;
    public final ImageView ivBack;
    public final TextView tvStoreName;
    public final TextView tvClearCart;
    public final TextView tvItemCount;
    /**
     * homeDeliveryView and pickupView are typed as plain View, so any widget under these ids is
     * accepted. Callers get only View methods unless they cast.
     */
    public final View homeDeliveryView;
    public final View pickupView;
    public final RecyclerView rvCartItems;
    public final RecyclerView rvCartTotals;
    public final TextView tvRecommendation;
    public final Button btnCheckout;
    /**
     * Looked up by R.id.cart_dialog_layout, the only snake-case id in this binding. The view there
     * must be a FrameLayout.
     */
    public final FrameLayout cartDialogLayout;

    /**
     * Private, so instances come only from bind or inflate.
     */
    private CartFragmentNewBinding(FrameLayout rootView, ImageView ivBack, TextView tvStoreName, TextView tvClearCart,
                                   TextView tvItemCount, View homeDeliveryView, View pickupView, RecyclerView rvCartItems,
                                   RecyclerView rvCartTotals, TextView tvRecommendation, Button btnCheckout, FrameLayout cartDialogLayout) {
        this.root = rootView;
        this.ivBack = ivBack;
        this.tvStoreName = tvStoreName;
        this.tvClearCart = tvClearCart;
        this.tvItemCount = tvItemCount;
        this.homeDeliveryView = homeDeliveryView;
        this.pickupView = pickupView;
        this.rvCartItems = rvCartItems;
        this.rvCartTotals = rvCartTotals;
        this.tvRecommendation = tvRecommendation;
        this.btnCheckout = btnCheckout;
        this.cartDialogLayout = cartDialogLayout;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static CartFragmentNewBinding inflate(LayoutInflater inflater) {
        // A null parent gives the root no container layout params, so its XML layout_ attributes
        // are dropped.
        return inflate(inflater, null, false);
    }

    public static CartFragmentNewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, the root is added to parent by addView after inflation, so
        // parent must be non-null in that case.
        View root = inflater.inflate(R.layout.cart_fragment_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CartFragmentNewBinding bind(View rootView) {
        // Arguments are evaluated left to right, so a rootView that is not a FrameLayout throws
        // ClassCastException before any lookup runs. Missing ids then leave their fields null.
        return new CartFragmentNewBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.ivBack),
                rootView.findViewById(R.id.tvStoreName),
                rootView.findViewById(R.id.tvClearCart),
                rootView.findViewById(R.id.tvItemCount),
                rootView.findViewById(R.id.homeDeliveryView),
                rootView.findViewById(R.id.pickupView),
                rootView.findViewById(R.id.rvCartItems),
                rootView.findViewById(R.id.rvCartTotals),
                rootView.findViewById(R.id.tvRecommendation),
                rootView.findViewById(R.id.btnCheckout),
                rootView.findViewById(R.id.cart_dialog_layout));
    }
}
