/*
 * Binds one row of the city list: a LinearLayout root, an inner main layout and the city-name
 * text. inflate creates the row and passes it to bind. The constructor is public, so a caller can
 * also assemble the binding from views it already has.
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
 * Binding of R.layout.item_city_list: one city button.
 */
public final class ItemCityListBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * This is kept separate from rootView: bind fills it by looking up R.id.mainLayout, not from
     * the root itself.
     */
    public final LinearLayout mainLayout;
    public final TextView btnCityName;

    public ItemCityListBinding(LinearLayout rootView, LinearLayout mainLayout, TextView btnCityName) {
        this.rootView = rootView;
        this.mainLayout = mainLayout;
        this.btnCityName = btnCityName;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemCityListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemCityListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here, so the row keeps its layout width and height
        // when it is added below.
        View view = inflater.inflate(R.layout.item_city_list, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ItemCityListBinding bind(View view) {
        return new ItemCityListBinding((LinearLayout) view, view.findViewById(R.id.mainLayout), view.findViewById(R.id.btnCityName));
    }
}
