/*
 * Gives typed access to the layout's two lists so callers can configure both directly. inflate
 * creates the layout and bind finds both lists once; the fields are the only state and never
 * change after construction.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.app.foodmandu.R;

/**
 * Views of R.layout.layout_single_order (delivery date and time lists), looked up by id.
 */
public final class LayoutSingleOrderBinding implements ViewBinding {
    public final LinearLayout root;
    public final RecyclerView rvDeliveryDate;
    public final RecyclerView rvDeliveryTime;

    private LayoutSingleOrderBinding(LinearLayout rootView, RecyclerView rvDeliveryDate, RecyclerView rvDeliveryTime) {
        this.root = rootView;
        this.rvDeliveryDate = rvDeliveryDate;
        this.rvDeliveryTime = rvDeliveryTime;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static LayoutSingleOrderBinding inflate(LayoutInflater inflater) {
        // Without a parent, the root's layout parameters from XML are dropped and it stays
        // detached.
        return inflate(inflater, null, false);
    }

    public static LayoutSingleOrderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied by the addView below rather than by the inflater, so a true
        // flag with a null parent throws NullPointerException there.
        View root = inflater.inflate(R.layout.layout_single_order, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutSingleOrderBinding bind(View rootView) {
        return new LayoutSingleOrderBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.rvDeliveryDate),
                rootView.findViewById(R.id.rvDeliveryTime));
    }
}
