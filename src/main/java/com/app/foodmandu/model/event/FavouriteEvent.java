package com.app.foodmandu.model.event;

import com.app.foodmandu.model.FoodMenu;

/**
 * Carries a food whose favourite flag changed (null: reload the favourites).
 */
public class FavouriteEvent {
    private final FoodMenu foodMenu;

    public FavouriteEvent(FoodMenu foodMenu) {
        this.foodMenu = foodMenu;
    }

    public FoodMenu getFoodMenu() {
        return foodMenu;
    }
}
