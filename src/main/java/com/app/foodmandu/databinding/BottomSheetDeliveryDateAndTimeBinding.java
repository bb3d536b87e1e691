/*
 * Inflates or wraps the delivery date-and-time bottom sheet and keeps its close icon, its two
 * lists and its confirm button as public final fields. Both inflate overloads end in bind. bind
 * casts the root to LinearLayout, looks up each child by id and passes them all to the public
 * constructor in the order it declares.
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
 * Binding of R.layout.bottom_sheet_delivery_date_and_time: the delivery dates, their times and confirm.
 */
public final class BottomSheetDeliveryDateAndTimeBinding implements ViewBinding {
    /**
     * getRoot returns this view. It must be a LinearLayout, because bind casts the inflated root
     * to that type and any other root throws ClassCastException.
     */
    public final LinearLayout root;
    public final ImageView ivClose;
    public final RecyclerView rvDeliveryDate;
    public final RecyclerView rvDeliveryTime;
    public final Button btnConfirm;

    public BottomSheetDeliveryDateAndTimeBinding(LinearLayout root, ImageView ivClose, RecyclerView rvDeliveryDate, RecyclerView rvDeliveryTime, Button btnConfirm) {
        this.root = root;
        this.ivClose = ivClose;
        this.rvDeliveryDate = rvDeliveryDate;
        this.rvDeliveryTime = rvDeliveryTime;
        this.btnConfirm = btnConfirm;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static BottomSheetDeliveryDateAndTimeBinding inflate(LayoutInflater inflater) {
        // With no parent, the inflater gives the root no container layout params, so the layout_
        // attributes on the root element in the XML are dropped.
        return inflate(inflater, null, false);
    }

    public static BottomSheetDeliveryDateAndTimeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent while attachToRoot is false lets the inflater build layout params from
        // parent without adding the view. The addView below attaches it only when asked, so parent
        // must be non-null whenever attachToParent is true.
        View view = inflater.inflate(R.layout.bottom_sheet_delivery_date_and_time, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static BottomSheetDeliveryDateAndTimeBinding bind(View view) {
        // findViewById returns null for an id the layout lacks, so such a field is left null here
        // instead of failing.
        return new BottomSheetDeliveryDateAndTimeBinding((LinearLayout) view,
                view.findViewById(R.id.ivClose),
                view.findViewById(R.id.rvDeliveryDate),
                view.findViewById(R.id.rvDeliveryTime),
                view.findViewById(R.id.btnConfirm));
    }
}
