package com.app.foodmandu.model.listener;

/**
 * The chosen cancellation reason of an order (id and the text typed for other).
 */
public interface OnCancelOrderClickListener {
    void onClick(int reasonId, String text);
}
