package com.app.foodmandu.model.listener;

/**
 * Told once an item has been saved to the cart.
 */
public interface CartSaveListener {
    void cartSaved();
}
