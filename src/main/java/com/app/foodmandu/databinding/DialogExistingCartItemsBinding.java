/*
 * Holds the existing-cart-items dialog's list and its cancel and continue buttons. Both inflate
 * overloads end in bind. bind casts the root to LinearLayout and finds the list and buttons by id,
 * in the order the public constructor takes them.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.app.foodmandu.R;

/**
 * Binding of R.layout.dialog_existing_cart_items: the items already in the cart, cancel and continue.
 */
public final class DialogExistingCartItemsBinding implements ViewBinding {
    public final LinearLayout root;
    public final RecyclerView rvExistingItems;
    public final Button btnCancel;
    public final Button btnContinue;

    /**
     * Public, so a caller may build an instance from its own views. Nothing here checks them for
     * null.
     */
    public DialogExistingCartItemsBinding(LinearLayout root, RecyclerView rvExistingItems, Button btnCancel, Button btnContinue) {
        this.root = root;
        this.rvExistingItems = rvExistingItems;
        this.btnCancel = btnCancel;
        this.btnContinue = btnContinue;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static DialogExistingCartItemsBinding inflate(LayoutInflater inflater) {
        // The null parent means the root's layout_ attributes from the XML are dropped.
        return inflate(inflater, null, false);
    }

    public static DialogExistingCartItemsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params while the view stays detached. addView attaches it only
        // when attachToParent is true, and then parent must be non-null.
        View view = inflater.inflate(R.layout.dialog_existing_cart_items, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static DialogExistingCartItemsBinding bind(View view) {
        // A missing id gives a null field, and a view of another type throws ClassCastException.
        return new DialogExistingCartItemsBinding((LinearLayout) view,
                view.findViewById(R.id.rvExistingItems),
                view.findViewById(R.id.btnCancel),
                view.findViewById(R.id.btnContinue));
    }
}
