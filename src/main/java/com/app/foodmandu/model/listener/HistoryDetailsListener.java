package com.app.foodmandu.model.listener;

import com.app.foodmandu.model.OrderHistory;
import com.app.foodmandu.model.orderHistoryDetail.CancelOrder;
import com.app.foodmandu.model.orderHistoryDetail.CancelTip;
import com.app.foodmandu.model.orderHistoryDetail.CustomerSupport;
import com.app.foodmandu.model.orderHistoryDetail.OrderStatusMain;

import java.util.List;

/**
 * Receives an order's detail (order, items, totals, status, cancel and support options) or the failure.
 */
public interface HistoryDetailsListener {
    void setHistoryDetailsData(OrderHistory history, List cartItems, List extras, OrderStatusMain status,
                               CancelOrder cancelOrder, CustomerSupport customerSupports, CancelTip cancelTip);

    void onError();

    void onServiceUnavailable(String error);
}
