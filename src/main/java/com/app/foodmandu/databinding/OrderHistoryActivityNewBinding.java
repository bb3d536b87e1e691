/*
 * Wraps the single FrameLayout of the order history screen. inflate creates the layout and hands
 * it to bind, which casts it to FrameLayout and passes it to the private constructor.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.app.foodmandu.R;

/**
 * Binding of R.layout.order_history_activity_new: the container the order history fragment is shown
 * in.
 */
public final class OrderHistoryActivityNewBinding implements ViewBinding {
    public final FrameLayout root;
    public final FrameLayout container;

    private OrderHistoryActivityNewBinding(FrameLayout root) {
        this.root = root;
        // container is the same object as root, not a child found by id, so both names refer to
        // one view.
        this.container = root;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent, so the layout params declared on the root element are not applied.
     */
    public static OrderHistoryActivityNewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static OrderHistoryActivityNewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.order_history_activity_new, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static OrderHistoryActivityNewBinding bind(View view) {
        return new OrderHistoryActivityNewBinding((FrameLayout) view);
    }
}
