/*
 * Wraps the location screen's root FrameLayout and the inner FrameLayout found by the location
 * detail fragment id, both fixed when bind runs.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.app.foodmandu.R;

/**
 * Binding of R.layout.activity_restaurant_location: the container of the map fragment.
 */
public final class ActivityRestaurantLocationBinding implements ViewBinding {
    public final FrameLayout root;
    public final FrameLayout restaurantLocationDetailFragment;

    private ActivityRestaurantLocationBinding(FrameLayout root, FrameLayout restaurantLocationDetailFragment) {
        this.root = root;
        this.restaurantLocationDetailFragment = restaurantLocationDetailFragment;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static ActivityRestaurantLocationBinding inflate(LayoutInflater inflater) {
        // This is the only inflate overload, and it has no parent or attach option. The root
        // therefore gets no LayoutParams from its layout until it is added to a container.
        return bind(inflater.inflate(R.layout.activity_restaurant_location, null, false));
    }

    public static ActivityRestaurantLocationBinding bind(View view) {
        // The root must be a FrameLayout or the cast throws. The inner container is null if its id
        // is absent.
        return new ActivityRestaurantLocationBinding((FrameLayout) view, view.findViewById(R.id.restaurantLocationDetailFragment));
    }
}
