package com.app.foodmandu.feature.orderHistory.orderHistoryDetail.orderHistoryDetailFragment

/**
 * Told when the last item of a cart list has been removed.
 */
interface EmptyListListener {
    fun onCartEmpty()
}
