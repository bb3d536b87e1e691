/*
 * Binds the back icon, title and save icon of toolbar_order_detail. inflate builds the layout and
 * adds it to the parent when asked. bind then looks up the three children by id without checking
 * them, so a missing id gives a null field.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.app.foodmandu.R;

/**
 * Binding of R.layout.toolbar_order_detail: the address form's toolbar: back, title and save.
 */
public final class ToolbarOrderDetailBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView backIcon;
    public final TextView titleText;
    public final ImageView saveIcon;

    /**
     * The constructor is public, unlike most bindings here, so a caller can also assemble this
     * binding from views it found elsewhere.
     */
    public ToolbarOrderDetailBinding(LinearLayout root, ImageView backIcon, TextView titleText, ImageView saveIcon) {
        this.root = root;
        this.backIcon = backIcon;
        this.titleText = titleText;
        this.saveIcon = saveIcon;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ToolbarOrderDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ToolbarOrderDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.toolbar_order_detail, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ToolbarOrderDetailBinding bind(View view) {
        // findViewById is generic, so each result takes the type of the matching constructor
        // parameter. A view of another class therefore fails with ClassCastException only at
        // runtime.
        return new ToolbarOrderDetailBinding((LinearLayout) view,
                view.findViewById(R.id.backIcon),
                view.findViewById(R.id.titleText),
                view.findViewById(R.id.saveIcon));
    }
}
