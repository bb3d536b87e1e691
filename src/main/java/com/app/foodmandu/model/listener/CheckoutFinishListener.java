package com.app.foodmandu.model.listener;

/**
 * Told when an order has been placed, or when the eSewa callback failed validation.
 */
public interface CheckoutFinishListener {
    void onFinish();

    void onEsewaCheckoutError(String message);
}
