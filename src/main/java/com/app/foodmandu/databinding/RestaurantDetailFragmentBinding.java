/*
 * Binds a list page layout: a FrameLayout root holding a RecyclerView and a TextView. Unlike most
 * of these bindings it offers only the three-argument inflate, so callers must supply a parent and
 * the attach flag. bind casts the root and finds both children by id, leaving a field null if its
 * id is missing.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.app.foodmandu.R;

/**
 * Binding of R.layout.restaurant_detail_fragment: a menu page's list and its empty text.
 */
public final class RestaurantDetailFragmentBinding implements ViewBinding {
    public final FrameLayout root;
    public final RecyclerView recyclerView;
    public final TextView emptyView;

    private RestaurantDetailFragmentBinding(FrameLayout root, RecyclerView recyclerView, TextView emptyView) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static RestaurantDetailFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand with addView after inflation rather than by the inflater; a
        // true flag with a null parent throws NullPointerException.
        View view = inflater.inflate(R.layout.restaurant_detail_fragment, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static RestaurantDetailFragmentBinding bind(View view) {
        return new RestaurantDetailFragmentBinding((FrameLayout) view, view.findViewById(R.id.recyclerView),
                view.findViewById(R.id.emptyView));
    }
}
