package com.app.foodmandu.model.listener;

/**
 * Taps in the universal-search food results: a food item, or a vendor's view-all.
 */
public interface FoodItemSearchListener {
    void onFoodItemClickListener(int parentPosition, int childPosition);

    void onViewAllFoodItemClickListener(int position);
}
