/*
 * Binds an already inflated date-range filter, keeping the root and its two date inputs, each
 * found once in bind.
 */
package com.app.foodmandu.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.app.foodmandu.R;

/**
 * Binding of layout_filter_date: the start and end date fields.
 */
public final class LayoutFilterDateBinding implements ViewBinding {
    public final LinearLayout root;
    public final EditText etStartDate;
    public final EditText etEndDate;

    private LayoutFilterDateBinding(LinearLayout root, EditText etStartDate, EditText etEndDate) {
        this.root = root;
        this.etStartDate = etStartDate;
        this.etEndDate = etEndDate;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static LayoutFilterDateBinding bind(View root) {
        // Arguments follow constructor order; a missing id leaves that field null, and a root that
        // is not a LinearLayout throws ClassCastException.
        return new LayoutFilterDateBinding((LinearLayout) root, root.findViewById(R.id.etStartDate),
                root.findViewById(R.id.etEndDate));
    }
}
