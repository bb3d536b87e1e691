/*
 * Holds the unavailable-items dialog: an OK button, the list of unavailable items and a message
 * text. inflate builds the tree and hands it to bind. bind casts the root to LinearLayout and
 * finds the three children by id, in the public constructor's parameter order.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.app.foodmandu.R;

/**
 * Binding of R.layout.dialog_unavailable_items: the message, the unavailable items and OK.
 */
public final class DialogUnavailableItemsBinding implements ViewBinding {
    public final LinearLayout root;
    public final Button btnOk;
    public final RecyclerView rvUnavailableItems;
    public final TextView tvMessage;

    /**
     * Public, so the binding can be made from views of the caller's own. Nothing is checked, and
     * null is stored as given.
     */
    public DialogUnavailableItemsBinding(LinearLayout root, Button btnOk, RecyclerView rvUnavailableItems, TextView tvMessage) {
        this.root = root;
        this.btnOk = btnOk;
        this.rvUnavailableItems = rvUnavailableItems;
        this.tvMessage = tvMessage;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static DialogUnavailableItemsBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's XML layout_ attributes are dropped, because no container
        // exists to build params from.
        return inflate(inflater, null, false);
    }

    public static DialogUnavailableItemsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent is used for layout params only. addView attaches the view when attachToParent is
        // true, and parent must be non-null then.
        View view = inflater.inflate(R.layout.dialog_unavailable_items, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static DialogUnavailableItemsBinding bind(View view) {
        // A missing id leaves its field null. A view of the wrong type under an id throws
        // ClassCastException.
        return new DialogUnavailableItemsBinding((LinearLayout) view,
                view.findViewById(R.id.btnOk),
                view.findViewById(R.id.rvUnavailableItems),
                view.findViewById(R.id.tvMessage));
    }
}
