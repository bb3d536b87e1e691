/*
 * Gives product grid code handles to every view of one product cell: the card, image, favourite
 * icon, discount and keyword labels, name, unit, current and old price, add button, and the
 * quantity stepper with its info text. inflate creates the cell and calls bind. bind looks up all
 * fifteen children by id and passes them, with the cast root, to the private constructor in one
 * call. Because the constructor is private, outside code must go through bind, and inflate does so
 * too.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.app.foodmandu.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Binding of R.layout.store_product_adapter_grid: one product cell of a store grid.
 */
public final class StoreProductAdapterGridBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final MaterialCardView cardProduct;
    public final ShapeableImageView ivProduct;
    public final ImageView ivFavourite;
    public final TextView tvDiscount;
    public final TextView tvKeyword;
    public final TextView tvName;
    public final TextView tvUnitInfo;
    public final TextView tvPrice;
    public final TextView tvOldPrice;
    /**
     * btnAdd is typed TextView, so any TextView or subclass under that id binds here.
     */
    public final TextView btnAdd;
    public final LinearLayout layoutQuantity;
    public final ImageView ivMinus;
    public final TextView tvQuantity;
    public final ImageView ivPlus;
    public final TextView tvQuantityInfo;

    /**
     * Parameters follow the field order. Many share the TextView or ImageView type, so swapping
     * two arguments still compiles but binds the wrong views.
     */
    private StoreProductAdapterGridBinding(ConstraintLayout rootView, MaterialCardView cardProduct, ShapeableImageView ivProduct, ImageView ivFavourite, TextView tvDiscount, TextView tvKeyword, TextView tvName, TextView tvUnitInfo, TextView tvPrice, TextView tvOldPrice, TextView btnAdd, LinearLayout layoutQuantity, ImageView ivMinus, TextView tvQuantity, ImageView ivPlus, TextView tvQuantityInfo) {
        this.rootView = rootView;
        this.cardProduct = cardProduct;
        this.ivProduct = ivProduct;
        this.ivFavourite = ivFavourite;
        this.tvDiscount = tvDiscount;
        this.tvKeyword = tvKeyword;
        this.tvName = tvName;
        this.tvUnitInfo = tvUnitInfo;
        this.tvPrice = tvPrice;
        this.tvOldPrice = tvOldPrice;
        this.btnAdd = btnAdd;
        this.layoutQuantity = layoutQuantity;
        this.ivMinus = ivMinus;
        this.tvQuantity = tvQuantity;
        this.ivPlus = ivPlus;
        this.tvQuantityInfo = tvQuantityInfo;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static StoreProductAdapterGridBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static StoreProductAdapterGridBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.store_product_adapter_grid, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static StoreProductAdapterGridBinding bind(View view) {
        // The type of each lookup is inferred from its parameter position. An id whose view has
        // another class throws ClassCastException, and a missing id passes null.
        return new StoreProductAdapterGridBinding((ConstraintLayout) view, view.findViewById(R.id.cardProduct), view.findViewById(R.id.ivProduct), view.findViewById(R.id.ivFavourite), view.findViewById(R.id.tvDiscount), view.findViewById(R.id.tvKeyword), view.findViewById(R.id.tvName), view.findViewById(R.id.tvUnitInfo), view.findViewById(R.id.tvPrice), view.findViewById(R.id.tvOldPrice), view.findViewById(R.id.btnAdd), view.findViewById(R.id.layoutQuantity), view.findViewById(R.id.ivMinus), view.findViewById(R.id.tvQuantity), view.findViewById(R.id.ivPlus), view.findViewById(R.id.tvQuantityInfo));
    }
}
