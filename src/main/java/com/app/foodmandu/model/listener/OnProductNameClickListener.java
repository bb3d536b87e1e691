package com.app.foodmandu.model.listener;

/**
 * Taps on a product's name and on its icon.
 */
public interface OnProductNameClickListener {
    void onNameClicked();

    void onIconClicked();
}
