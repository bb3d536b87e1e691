/*
 * Gives the store filter bottom sheet code handles to its two chip groups, two switches, the
 * close, reset and apply buttons, and the layout that holds them. inflate builds the sheet and
 * calls bind, which casts the root to FrameLayout. The private constructor then finds each child
 * by id once.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.appcompat.widget.SwitchCompat;
import com.google.android.material.chip.ChipGroup;

import androidx.viewbinding.ViewBinding;

import com.app.foodmandu.R;

/**
 * Binding of R.layout.store_filter_bottom_sheet: sorting and brand chips and the two filter switches.
 */
public final class StoreFilterBottomSheetBinding implements ViewBinding {
    public final FrameLayout root;
    public final LinearLayout filterLayout;
    public final ImageView ivClose;
    /**
     * Only the chip groups are located here; the chips inside them are not bound, so they are
     * reached through the ChipGroup API.
     */
    public final ChipGroup sortingChipGroup;
    public final ChipGroup brandChipGroup;
    /**
     * The views under these ids must be SwitchCompat or a subclass, or bind throws
     * ClassCastException.
     */
    public final SwitchCompat primaryFilterSwitch;
    public final SwitchCompat secondaryFilterSwitch;
    public final Button btnReset;
    public final Button btnApply;

    private StoreFilterBottomSheetBinding(FrameLayout root) {
        this.root = root;
        this.filterLayout = root.findViewById(R.id.filterLayout);
        this.ivClose = root.findViewById(R.id.ivClose);
        this.sortingChipGroup = root.findViewById(R.id.sortingChipGroup);
        this.brandChipGroup = root.findViewById(R.id.brandChipGroup);
        this.primaryFilterSwitch = root.findViewById(R.id.primaryFilterSwitch);
        this.secondaryFilterSwitch = root.findViewById(R.id.secondaryFilterSwitch);
        this.btnReset = root.findViewById(R.id.btnReset);
        this.btnApply = root.findViewById(R.id.btnApply);
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static StoreFilterBottomSheetBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the layout params declared on the sheet's root element are not
        // applied.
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
        return new StoreFilterBottomSheetBinding((FrameLayout) view);
    }
}
