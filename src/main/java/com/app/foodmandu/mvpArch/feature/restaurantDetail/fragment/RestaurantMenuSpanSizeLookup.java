package com.app.foodmandu.mvpArch.feature.restaurantDetail.fragment;

import androidx.recyclerview.widget.GridLayoutManager;

import com.app.foodmandu.model.FoodMenu;

/**
 * Grid spans of a menu with sub-category rows: a sub-category header takes the whole row (both
 * spans), a food one span.
 */
public final class RestaurantMenuSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final RestaurantMenuFragment fragment;

    public RestaurantMenuSpanSizeLookup(RestaurantMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        if (position < 0 || position >= fragment.visibleMenuItems.size()) {
            return 1;
        }
        FoodMenu menu = fragment.visibleMenuItems.get(position);
        return "subCategory".equals(menu.getFood().getType()) ? 2 : 1;
    }
}
