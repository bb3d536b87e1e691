package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.app.foodmandu.R;
import com.google.android.material.chip.ChipGroup;

/**
 * Binding of R.layout.store_filter_bottom_sheet: the store filter sheet: sorting and brand chips, two switches, reset and apply.
 */
public final class StoreFilterBottomSheetBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout filterLayout;
    public final ImageView ivClose;
    public final ChipGroup sortingChipGroup;
    public final ChipGroup brandChipGroup;
    public final SwitchCompat primaryFilterSwitch;
    public final SwitchCompat secondaryFilterSwitch;
    public final TextView btnReset;
    public final TextView btnApply;

    public StoreFilterBottomSheetBinding(LinearLayout rootView, LinearLayout filterLayout, ImageView ivClose, ChipGroup sortingChipGroup, ChipGroup brandChipGroup, SwitchCompat primaryFilterSwitch, SwitchCompat secondaryFilterSwitch, TextView btnReset, TextView btnApply) {
        this.rootView = rootView;
        this.filterLayout = filterLayout;
        this.ivClose = ivClose;
        this.sortingChipGroup = sortingChipGroup;
        this.brandChipGroup = brandChipGroup;
        this.primaryFilterSwitch = primaryFilterSwitch;
        this.secondaryFilterSwitch = secondaryFilterSwitch;
        this.btnReset = btnReset;
        this.btnApply = btnApply;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static StoreFilterBottomSheetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static StoreFilterBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.store_filter_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static StoreFilterBottomSheetBinding bind(View view) {
        return new StoreFilterBottomSheetBinding((LinearLayout) view, view.findViewById(R.id.filterLayout), view.findViewById(R.id.ivClose), view.findViewById(R.id.sortingChipGroup), view.findViewById(R.id.brandChipGroup), view.findViewById(R.id.primaryFilterSwitch), view.findViewById(R.id.secondaryFilterSwitch), view.findViewById(R.id.btnReset), view.findViewById(R.id.btnApply));
    }
}
