/*
 * Declares the callbacks a presenter uses to drive the order history detail screen: loading and
 * refresh indicators, the order's items with status, cancel, support and tip data, the cart and
 * quantity, the title, reorder and cancel results, and a call prompt. Through BaseView,
 * implementers also supply loader, message, context and login checks.
 */
package com.app.foodmandu.feature.orderHistory.orderHistoryDetail.orderHistoryDetailFragment

import com.app.foodmandu.feature.shared.base.BaseView
import com.app.foodmandu.model.OrderHistory
import com.app.foodmandu.model.ShoppingCart
import com.app.foodmandu.model.orderHistoryDetail.CancelOrder
import com.app.foodmandu.model.orderHistoryDetail.CancelTip
import com.app.foodmandu.model.orderHistoryDetail.CustomerSupport
import com.app.foodmandu.model.orderHistoryDetail.OrderStatusMain

import java.util.ArrayList
import java.util.List

interface OrderHistoryDetailView :BaseView{
    fun showEmptyState()
    fun hideLoading()
    fun showQuantity(totalQuantity: Int?)
    fun onReorderComplete()
    fun hideRefreshing()
    /**
     * foodList and compositeCart are star-projected lists, and every parameter may be null.
     */
    fun showOrderDetails(orderHistory: OrderHistory?, foodList: ArrayList<*>?, compositeCart: List<*>?, orderStatus: OrderStatusMain?, cancelOrder: CancelOrder?, customerSupport: CustomerSupport?, cancelTip: CancelTip?)
    fun showOrderCancelled()
    fun showTitle(title: String?)
    fun showCart(cart: ShoppingCart?)
    fun showOrderStatus(statusMain: OrderStatusMain?)
    fun showCallConfirmation()
}
