/*
 * Wraps one inflated pending-order row so callers reach its title, status, ETA text and status
 * icon through typed fields. Both inflate overloads end in bind, which casts the root and resolves
 * each child once, and getRoot returns that same root.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.app.foodmandu.R;

/**
 * Views of R.layout.item_pending_layout, looked up by id.
 */
public final class ItemPendingLayoutBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ConstraintLayout cclActiveOrder;
    public final TextView tvTitle;
    public final TextView tvStatus;
    public final TextView tvEta;
    public final ImageView statusIcon;

    private ItemPendingLayoutBinding(ConstraintLayout rootView, ConstraintLayout cclActiveOrder, TextView tvTitle,
            TextView tvStatus, TextView tvEta, ImageView statusIcon) {
        this.rootView = rootView;
        this.cclActiveOrder = cclActiveOrder;
        this.tvTitle = tvTitle;
        this.tvStatus = tvStatus;
        this.tvEta = tvEta;
        this.statusIcon = statusIcon;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemPendingLayoutBinding inflate(LayoutInflater inflater) {
        // A null parent means the root's XML layout parameters are not applied and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    public static ItemPendingLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching while the parent still supplies layout
        // parameters; attaching is done by hand below, so attachToParent true with a null parent
        // throws NullPointerException.
        View root = inflater.inflate(R.layout.item_pending_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemPendingLayoutBinding bind(View rootView) {
        // Lookups are unchecked: an id missing from the layout leaves its field null, and a view
        // of another type throws ClassCastException.
        return new ItemPendingLayoutBinding((ConstraintLayout) rootView,
                (ConstraintLayout) rootView.findViewById(R.id.cclActiveOrder),
                (TextView) rootView.findViewById(R.id.tvTitle),
                (TextView) rootView.findViewById(R.id.tvStatus),
                (TextView) rootView.findViewById(R.id.tvEta),
                (ImageView) rootView.findViewById(R.id.statusIcon));
    }
}
