/*
 * Gives the edit-cart bottom sheet code direct handles to its views: the product details,
 * favourite icon and quantity stepper, plus separate update and remove buttons. inflate creates
 * the layout and hands its root to bind, which casts it to FrameLayout. The private constructor
 * then finds every child by id. Apart from the two action buttons, the child ids match those of
 * the add-to-cart sheet binding, though the two classes share no type.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;

import com.app.foodmandu.R;

/**
 * Binding of R.layout.store_edit_cart_bottom_sheet: a product in the cart with its quantity, favourite toggle, update and remove buttons.
 */
public final class StoreEditCartBottomSheetBinding implements ViewBinding {
    public final FrameLayout root;
    public final ImageView anchorView;
    public final ImageView ivClose;
    public final ImageView ivProductImage;
    public final TextView tvProductName;
    public final TextView tvProductPrice;
    public final TextView tvProductDescription;
    public final ImageView ivFavourite;
    public final ImageView ivMinus;
    public final AppCompatTextView quantityText;
    public final ImageView ivPlus;
    public final Button btnUpdateCart;
    public final Button btnRemove;

    /**
     * Lookups run once, here. A missing id leaves its field null, and a view of another class
     * throws ClassCastException from the inferred cast.
     */
    private StoreEditCartBottomSheetBinding(FrameLayout root) {
        this.root = root;
        this.anchorView = root.findViewById(R.id.anchorView);
        this.ivClose = root.findViewById(R.id.ivClose);
        this.ivProductImage = root.findViewById(R.id.ivProductImage);
        this.tvProductName = root.findViewById(R.id.tvProductName);
        this.tvProductPrice = root.findViewById(R.id.tvProductPrice);
        this.tvProductDescription = root.findViewById(R.id.tvProductDescription);
        this.ivFavourite = root.findViewById(R.id.ivFavourite);
        this.ivMinus = root.findViewById(R.id.ivMinus);
        this.quantityText = root.findViewById(R.id.quantityText);
        this.ivPlus = root.findViewById(R.id.ivPlus);
        this.btnUpdateCart = root.findViewById(R.id.btnUpdateCart);
        this.btnRemove = root.findViewById(R.id.btnRemove);
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static StoreEditCartBottomSheetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static StoreEditCartBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params unless attachToParent is true, in which case it
        // must be non-null.
        View view = inflater.inflate(R.layout.store_edit_cart_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static StoreEditCartBottomSheetBinding bind(View view) {
        return new StoreEditCartBottomSheetBinding((FrameLayout) view);
    }
}
