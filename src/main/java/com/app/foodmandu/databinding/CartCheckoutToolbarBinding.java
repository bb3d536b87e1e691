/*
 * Wraps the checkout header: a back icon, the vendor name and a delivery-info row with location
 * and distance. inflate builds the view and passes it to bind. bind casts the root to
 * RelativeLayout, finds each child by id and calls the private constructor.
 * CartCheckoutFragmentBinding.bind also calls bind directly on the included header view.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.app.foodmandu.R;

/**
 * Views of R.layout.cart_checkout_toolbar (the checkout's header), looked up by id.
 */
public final class CartCheckoutToolbarBinding implements ViewBinding {
    public final RelativeLayout root;
    public final ImageView ivBack;
    public final TextView tvVendorName;
    /**
     * The view under R.id.rlDeliveryInfo must be a LinearLayout, or bind throws
     * ClassCastException.
     */
    public final LinearLayout rlDeliveryInfo;
    public final TextView tvLocation;
    public final TextView tvDistance;

    /**
     * Private, so instances come only from bind, whether it is reached through inflate or from the
     * checkout binding.
     */
    private CartCheckoutToolbarBinding(RelativeLayout rootView, ImageView ivBack, TextView tvVendorName, LinearLayout rlDeliveryInfo, TextView tvLocation, TextView tvDistance) {
        this.root = rootView;
        this.ivBack = ivBack;
        this.tvVendorName = tvVendorName;
        this.rlDeliveryInfo = rlDeliveryInfo;
        this.tvLocation = tvLocation;
        this.tvDistance = tvDistance;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    public static CartCheckoutToolbarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CartCheckoutToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Layout params come from parent while the view stays detached. It is added only below, so
        // attachToParent set to true needs a non-null parent.
        View root = inflater.inflate(R.layout.cart_checkout_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be non-null. Casting null succeeds, but the first findViewById call on it then
     * throws NullPointerException.
     */
    public static CartCheckoutToolbarBinding bind(View rootView) {
        return new CartCheckoutToolbarBinding((RelativeLayout) rootView,
                rootView.findViewById(R.id.ivBack),
                rootView.findViewById(R.id.tvVendorName),
                rootView.findViewById(R.id.rlDeliveryInfo),
                rootView.findViewById(R.id.tvLocation),
                rootView.findViewById(R.id.tvDistance));
    }
}
