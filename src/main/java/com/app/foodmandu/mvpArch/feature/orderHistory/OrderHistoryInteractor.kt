package com.app.foodmandu.mvpArch.feature.orderHistory

import com.app.foodmandu.enums.OrderStatus
import com.app.foodmandu.mvpArch.feature.repository.OrderHistoryRepository
import io.reactivex.Single

/**
 * The order history screen's requests. Each takes the user's token and ends in what the view is
 * to show.
 */
class OrderHistoryInteractor {
    val repository: OrderHistoryRepository = OrderHistoryRepository()

    /** A page of orders; the view gets them with the status they were asked for. */
    fun doOrderFlowOperation(page: Int?, restaurantId: String?, coinType: Int?, startDate: String?, endDate: String?, orderStatus: OrderStatus): (String) -> Single<(OrderHistoryView) -> Unit> = { token ->
        repository.getOrderHistory(token, page, restaurantId, startDate, endDate, coinType)
            .map<(OrderHistoryView) -> Unit> { response -> { view -> view.hideProgress(); view.onOrdersLoaded(response.orderResult, orderStatus) } }
    }

    /** Adds or removes an order's bookmark; a failure is shown as a message, not as an error. */
    fun bookmarkOrder(orderId: String?, bookmarked: Boolean): (String) -> Single<(OrderHistoryView) -> Unit> = { token ->
        repository.bookmarkOrder(token, orderId, if (bookmarked) "Add" else "Remove")
            .map<(OrderHistoryView) -> Unit> { response -> { view -> OrderHistoryResultCallback(view, 0).invoke(response) } }
            .onErrorReturn { error -> { view -> OrderHistoryResultCallback(view, 1).invoke(error) } }
    }
}
