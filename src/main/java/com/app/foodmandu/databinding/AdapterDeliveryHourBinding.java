/*
 * Wraps one opening-hours row: a LinearLayout root with a day label and a time label, both found
 * once in bind.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.app.foodmandu.R;

/**
 * Binding of R.layout.adapter_delivery_hour: a day and its opening hours.
 */
public final class AdapterDeliveryHourBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView day;
    public final TextView time;

    private AdapterDeliveryHourBinding(LinearLayout root, TextView day, TextView time) {
        this.root = root;
        this.day = day;
        this.time = time;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * This is the only inflate overload, so callers must always pass a parent and choose whether
     * to attach. When the inflater gets the parent, the row's LayoutParams match it.
     */
    public static AdapterDeliveryHourBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.adapter_delivery_hour, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static AdapterDeliveryHourBinding bind(View view) {
        // Throws ClassCastException unless the row root is a LinearLayout. A missing day or time
        // id leaves that field null.
        return new AdapterDeliveryHourBinding((LinearLayout) view, view.findViewById(R.id.day), view.findViewById(R.id.time));
    }
}
