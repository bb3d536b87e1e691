package com.app.foodmandu.model.response.orderHistoryDetail

import com.google.gson.annotations.SerializedName

/**
 * A step of an order's status timeline.
 */
data class StatusList(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("status")
    val status: String? = null
)
