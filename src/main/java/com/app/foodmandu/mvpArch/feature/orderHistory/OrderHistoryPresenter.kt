package com.app.foodmandu.mvpArch.feature.orderHistory

import com.app.foodmandu.enums.OrderStatus
import com.app.foodmandu.feature.shared.base.BasePresenter

class OrderHistoryPresenter : BasePresenter<OrderHistoryView>() {
    val interactor: OrderHistoryInteractor = OrderHistoryInteractor()

    /**
     * Passes every argument unchanged to the interactor through the base presenter's execute.
     */
    fun fetchOrders(page: Int?, orderStatus: OrderStatus, restaurantId: String?, coinType: Int?, startDate: String?, endDate: String?) {
        execute { interactor.doOrderFlowOperation(page, restaurantId, coinType, startDate, endDate, orderStatus) }
    }
    }
