package com.app.foodmandu.model.listener;

import com.app.foodmandu.model.OrderHistory;

/**
 * Receives an order loaded for a notification.
 */
public interface OrderHistoryHttpServiceListener {
    void setOrderView(OrderHistory orderHistory, int code);

    void onServiceUnavailable(String message);
}
