package com.app.foodmandu.model.listener;

/**
 * Plus and minus on a recommended product, with its new quantity.
 */
public interface OnRecommendedProductClickListener {
    void onAddClicked(int position, int quantity);

    void onMinusClicked(int position, int quantity);
}
