package com.app.foodmandu.model.response

import com.app.foodmandu.model.OrderHistory
import com.app.foodmandu.model.ShoppingCartTotals
import com.app.foodmandu.model.orderHistoryDetail.CancelOrder
import com.app.foodmandu.model.orderHistoryDetail.CancelTip
import com.app.foodmandu.model.orderHistoryDetail.CustomerSupport
import com.app.foodmandu.model.orderHistoryDetail.OrderStatusMain
import com.app.foodmandu.model.response.orderHistoryDetail.ShoppingCartItem
import com.google.gson.annotations.SerializedName

/**
 * One order's detail: the order, its items and totals, its status, and the cancel, support and
 * tip-cancel options.
 */
class OrderHistoryDetailResponse(
    @SerializedName("order")
    val order: OrderHistory?,
    @SerializedName("shoppingCartItems")
    val foodList: List<ShoppingCartItem>,
    @SerializedName("totals")
    val totals: List<ShoppingCartTotals>?,
    @SerializedName("orderStatus")
    val orderStatus: OrderStatusMain,
    @SerializedName("cancelOrder")
    val cancelOrder: CancelOrder?,
    @SerializedName("customerSupport")
    val customerSupport: CustomerSupport?,
    @SerializedName("cancelTip")
    val cancelTip: CancelTip?
)
