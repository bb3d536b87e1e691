/*
 * Binds the delivery-hours bottom sheet: a close icon and the RecyclerView of hours under a
 * LinearLayout root. inflate inflates without attaching, adds the view to parent when asked, then
 * calls bind. bind casts the root and finds both children by id with no null checks.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.app.foodmandu.R;

/**
 * Binding of R.layout.fragment_delivery_hours_bottom_sheet: the close button and the list of days.
 */
public final class FragmentDeliveryHoursBottomSheetBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView btnCross;
    public final RecyclerView rvDeliveryHours;

    /**
     * Private, so instances come only through bind.
     */
    private FragmentDeliveryHoursBottomSheetBinding(LinearLayout root, ImageView btnCross, RecyclerView rvDeliveryHours) {
        this.root = root;
        this.btnCross = btnCross;
        this.rvDeliveryHours = rvDeliveryHours;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentDeliveryHoursBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach; with attachToParent true, parent must be non-null for the
        // addView below.
        View view = inflater.inflate(R.layout.fragment_delivery_hours_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static FragmentDeliveryHoursBottomSheetBinding bind(View view) {
        // A child id missing from the layout leaves its field null, and a root other than a
        // LinearLayout throws ClassCastException.
        return new FragmentDeliveryHoursBottomSheetBinding((LinearLayout) view, view.findViewById(R.id.btnCross),
                view.findViewById(R.id.rvDeliveryHours));
    }
}
