/*
 * Wraps the inflated voucher bottom sheet so callers reach its icon, message and button as typed
 * fields instead of repeating lookups. Both inflate overloads end in bind, which casts the root
 * and looks up the three children by id. A caller that found the views itself can use the public
 * constructor instead.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.app.foodmandu.R;

/**
 * Binding of R.layout.fragment_add_voucher_bottom_sheet: an icon, the message and a button.
 */
public final class FragmentAddVoucherBottomSheetBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView icon;
    public final TextView text;
    public final Button button;

    public FragmentAddVoucherBottomSheetBinding(LinearLayout root, ImageView icon, TextView text, Button button) {
        this.root = root;
        this.icon = icon;
        this.text = text;
        this.button = button;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentAddVoucherBottomSheetBinding inflate(LayoutInflater inflater) {
        // Passing no parent means the root gets no layout params from a parent and is attached
        // nowhere.
        return inflate(inflater, null, false);
    }

    public static FragmentAddVoucherBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns this layout's own root, which bind
        // casts; the parent, if given, only supplies layout params. With attachToParent true,
        // parent must be non-null or addView throws.
        View view = inflater.inflate(R.layout.fragment_add_voucher_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static FragmentAddVoucherBottomSheetBinding bind(View view) {
        // The cast throws ClassCastException unless the layout's root is a LinearLayout.
        // findViewById returns null for an id absent from the tree, so any field can hold null.
        return new FragmentAddVoucherBottomSheetBinding((LinearLayout) view,
                view.findViewById(R.id.icon),
                view.findViewById(R.id.text),
                view.findViewById(R.id.button));
    }
}
