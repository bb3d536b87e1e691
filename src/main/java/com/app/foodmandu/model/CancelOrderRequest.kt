package com.app.foodmandu.model

import com.google.gson.annotations.SerializedName

/**
 * Cancels an order: the order, the chosen reason and the text typed for it.
 */
data class CancelOrderRequest(
    @SerializedName("orderId")
    val orderId: String?,
    @SerializedName("reasonId")
    val reasonId: Int?,
    @SerializedName("text")
    val text: String?
)
