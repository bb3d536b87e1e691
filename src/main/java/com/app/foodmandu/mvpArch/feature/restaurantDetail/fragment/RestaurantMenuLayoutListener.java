package com.app.foodmandu.mvpArch.feature.restaurantDetail.fragment;

import android.view.ViewTreeObserver;

import com.app.foodmandu.databinding.RestaurantDetailFragmentBinding;

import app.restaurant.menu.RestaurantMenuLayoutRunnable;

/**
 * Once the menu list is laid out: stops listening, and scrolls to the item waiting for it, if any.
 */
public final class RestaurantMenuLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final RestaurantMenuFragment fragment;

    public RestaurantMenuLayoutListener(RestaurantMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        RestaurantDetailFragmentBinding binding = fragment.binding;
        if (binding == null) {
            return;
        }
        binding.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (fragment.pendingPosition != -1) {
            binding.recyclerView.post(new RestaurantMenuLayoutRunnable(fragment, 1));
        }
    }
}
