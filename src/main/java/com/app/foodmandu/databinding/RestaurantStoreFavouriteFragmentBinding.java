/*
 * Exposes a favourites page: a list, an empty-state scroll view and a nested progress binding, all
 * under one FrameLayout. inflate creates the layout and calls bind, which casts the root and lets
 * the private constructor find each child by id.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.app.foodmandu.R;

/**
 * Binding of R.layout.restaurant_store_favourite_fragment: a store's favourite products.
 */
public final class RestaurantStoreFavouriteFragmentBinding implements ViewBinding {
    public final FrameLayout root;
    public final RecyclerView recyclerView;
    public final NestedScrollView emptyScroll;
    public final LayoutStoreProgressBinding progress;

    private RestaurantStoreFavouriteFragmentBinding(FrameLayout root) {
        this.root = root;
        // Each view type is inferred from its field type, so a view of another class under that id
        // fails here with ClassCastException.
        this.recyclerView = root.findViewById(R.id.recyclerView);
        this.emptyScroll = root.findViewById(R.id.emptyScroll);
        // The progress part has its own binding class and is built from whatever view has the id
        // progress, so the included layout must keep that id for this call to receive it.
        this.progress = LayoutStoreProgressBinding.bind(root.findViewById(R.id.progress));
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static RestaurantStoreFavouriteFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RestaurantStoreFavouriteFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.restaurant_store_favourite_fragment, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static RestaurantStoreFavouriteFragmentBinding bind(View view) {
        return new RestaurantStoreFavouriteFragmentBinding((FrameLayout) view);
    }
}
