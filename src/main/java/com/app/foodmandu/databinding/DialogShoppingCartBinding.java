/*
 * Holds the add-to-cart dialog's views. Unlike the sibling bindings, the lookups happen in the
 * private constructor, which reads each child from the root by its dialogShoppingCart_ id. bind
 * only checks for null and casts. Only the three-argument inflate exists, so callers without a
 * parent pass null and false.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.app.foodmandu.R;

/**
 * The add-to-cart dialog: food name, favourite and close icons, note, quantity stepper and add
 * button.
 */
public final class DialogShoppingCartBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView nameView;
    public final ImageView favouriteIcon;
    public final ImageView closeIcon;
    public final EditText noteInput;
    public final Button minusButton;
    public final EditText quantityView;
    public final Button plusButton;
    public final Button addButton;

    /**
     * Each field comes from root.findViewById, so a missing id leaves that field null. A null root
     * would throw on the first lookup, but bind rejects null before calling here.
     */
    private DialogShoppingCartBinding(LinearLayout root) {
        this.root = root;
        nameView = root.findViewById(R.id.dialogShoppingCart_tvName);
        favouriteIcon = root.findViewById(R.id.dialogShoppingCart_ivFavourite);
        closeIcon = root.findViewById(R.id.dialogShoppingCart_ivClose);
        noteInput = root.findViewById(R.id.dialogShoppingCart_etNote);
        minusButton = root.findViewById(R.id.dialogShoppingCart_btnMinus);
        quantityView = root.findViewById(R.id.dialogShoppingCart_etQuantity);
        plusButton = root.findViewById(R.id.dialogShoppingCart_btnPlus);
        addButton = root.findViewById(R.id.dialogShoppingCart_btnAdd);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static DialogShoppingCartBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only. The view is added to parent below when
        // attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_shopping_cart, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogShoppingCartBinding bind(View rootView) {
        // Checked here so that a null view fails with the message "rootView" rather than inside
        // the constructor's first lookup.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A root that is not a LinearLayout throws ClassCastException before any child is looked
        // up.
        return new DialogShoppingCartBinding((LinearLayout) rootView);
    }
}
