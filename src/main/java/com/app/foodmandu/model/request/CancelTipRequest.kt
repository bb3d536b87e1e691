package com.app.foodmandu.model.request

import com.google.gson.annotations.SerializedName

/**
 * Cancels an order's rider tip: the order, the chosen reason ids (comma separated) and a comment.
 */
data class CancelTipRequest(
    @SerializedName("OrderId")
    val orderId: String?,
    @SerializedName("ReasonIds")
    val reasonIds: String?,
    @SerializedName("Comment")
    val comment: String?
)
