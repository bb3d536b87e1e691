/*
 * Holds the newer existing-cart-items dialog: a close icon, the list of items already in the cart
 * and a proceed button. inflate builds the tree and passes it to bind. bind casts the root, finds
 * the three children by id and passes them to the public constructor in its parameter order.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.app.foodmandu.R;

/**
 * Binding of R.layout.dialog_existing_cart_items_new: the items already in the cart, close and proceed.
 */
public final class DialogExistingCartItemsNewBinding implements ViewBinding {
    public final LinearLayout root;
    /**
     * Typed ImageView, so the view under R.id.btnClose must be an ImageView or a subclass of it,
     * or bind throws ClassCastException.
     */
    public final ImageView btnClose;
    public final RecyclerView rvExistingItems;
    public final Button btnProceed;

    /**
     * Public and unchecked: views given here are stored as they are, including null.
     */
    public DialogExistingCartItemsNewBinding(LinearLayout root, ImageView btnClose, RecyclerView rvExistingItems, Button btnProceed) {
        this.root = root;
        this.btnClose = btnClose;
        this.rvExistingItems = rvExistingItems;
        this.btnProceed = btnProceed;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static DialogExistingCartItemsNewBinding inflate(LayoutInflater inflater) {
        // A null parent drops the root's XML layout_ attributes, since there is no container to
        // build params from.
        return inflate(inflater, null, false);
    }

    public static DialogExistingCartItemsNewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated against parent for layout params only. addView attaches the view when
        // attachToParent is true, which then needs a non-null parent.
        View view = inflater.inflate(R.layout.dialog_existing_cart_items_new, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static DialogExistingCartItemsNewBinding bind(View view) {
        // Ids missing from the layout leave their fields null instead of failing here.
        return new DialogExistingCartItemsNewBinding((LinearLayout) view,
                view.findViewById(R.id.btnClose),
                view.findViewById(R.id.rvExistingItems),
                view.findViewById(R.id.btnProceed));
    }
}
