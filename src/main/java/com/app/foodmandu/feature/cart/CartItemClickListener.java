/*
 * A package-private View click listener in the cart package.
 */
package com.app.foodmandu.feature.cart;

import android.view.View;

class CartItemClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        throw null;
    }
}
