/*
 * Binds a tab's custom view, a LinearLayout root holding one TextView. inflate creates it and bind
 * casts the root and finds the text view, which is all the instance keeps.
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
 * Binding of R.layout.layout_custom_store_detail_tab: the custom view of a store detail tab.
 */
public final class LayoutCustomStoreDetailTabBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tv;

    public LayoutCustomStoreDetailTabBinding(LinearLayout rootView, TextView tv) {
        this.rootView = rootView;
        this.tv = tv;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutCustomStoreDetailTabBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root's XML layout parameters are not applied.
        return inflate(inflater, null, false);
    }

    public static LayoutCustomStoreDetailTabBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching, then adding by hand, gives the view the parent's layout
        // parameters; attachToParent true needs a non-null parent.
        View view = inflater.inflate(R.layout.layout_custom_store_detail_tab, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static LayoutCustomStoreDetailTabBinding bind(View view) {
        return new LayoutCustomStoreDetailTabBinding((LinearLayout) view, view.findViewById(R.id.tv));
    }
}
