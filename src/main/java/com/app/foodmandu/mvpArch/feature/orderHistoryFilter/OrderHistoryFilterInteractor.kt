package com.app.foodmandu.mvpArch.feature.orderHistoryFilter

import com.app.foodmandu.mvpArch.feature.repository.OrderHistoryFilterRepository

/**
 * Holds the order history filter's repository.
 */
class OrderHistoryFilterInteractor {
    val repository: OrderHistoryFilterRepository = OrderHistoryFilterRepository()
}
