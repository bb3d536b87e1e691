package com.app.foodmandu.model.response.orderHistory

import com.app.foodmandu.model.OrderHistory
import com.google.gson.annotations.SerializedName

/**
 * A page of the order history.
 */
data class OrderHistoryResponse(
    @SerializedName("OrderResult")
    val orderResult: MutableList<OrderHistory>? = null
)
