/*
 * Receives the two callbacks of the product name listener: a tap on a product's name and a tap on
 * its icon.
 */
package com.app.foodmandu.feature.cart;

import com.app.foodmandu.model.listener.OnProductNameClickListener;

class CartItemProductNameListener implements OnProductNameClickListener {
    @Override
    public void onNameClicked() {
        throw null;
    }

    @Override
    public void onIconClicked() {
        throw null;
    }
}
