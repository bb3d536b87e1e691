/*
 * Binds one product suggestion row: a LinearLayout root, an inner LinearLayout and the product
 * name text. inflate creates the row and calls bind, which looks up both children by id and calls
 * the public constructor.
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
 * Binding of R.layout.store_auto_suggest: one product suggestion of the store search.
 */
public final class StoreAutoSuggestBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout layoutSuggestion;
    public final TextView productName;

    public StoreAutoSuggestBinding(LinearLayout rootView, LinearLayout layoutSuggestion, TextView productName) {
        this.rootView = rootView;
        this.layoutSuggestion = layoutSuggestion;
        this.productName = productName;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static StoreAutoSuggestBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true flag adds the row to the end of the parent with addView, so it needs a non-null
     * parent.
     */
    public static StoreAutoSuggestBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.store_auto_suggest, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static StoreAutoSuggestBinding bind(View view) {
        // Both lookups happen once, so later changes to the view tree are not reflected in these
        // fields.
        return new StoreAutoSuggestBinding((LinearLayout) view, view.findViewById(R.id.layoutSuggestion), view.findViewById(R.id.productName));
    }
}
