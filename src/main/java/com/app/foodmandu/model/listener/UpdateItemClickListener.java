package com.app.foodmandu.model.listener;

import com.app.foodmandu.model.Food;

/**
 * Asks to update a cart item to a quantity.
 */
public interface UpdateItemClickListener {
    void onUpdateItemClick(int itemQuantity, Food item);
}
