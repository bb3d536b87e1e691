package com.app.foodmandu.model.checkoutResponse

import com.app.foodmandu.model.checkOutRecommendation.RecommendationData
import com.google.gson.annotations.SerializedName

/**
 * The reply to placing an order: its message, number and id, the store rating prompt and what
 * to recommend next.
 */
data class CheckoutResponse(
    @SerializedName("msgType")
    val msgType: String? = null,
    @SerializedName("msgText")
    val msgText: String? = null,
    @SerializedName("msgText1")
    val msgText1: String? = null,
    @SerializedName("orderNumber")
    val orderNumber: String? = null,
    @SerializedName("orderId")
    val orderId: Int? = null,
    @SerializedName("storeRating")
    val storeRating: StoreRating? = null,
    @SerializedName("recommendations")
    val recommendations: List<RecommendationData>? = null,
    @SerializedName("isEventAvailable")
    val isEventAvailable: Boolean = false,
    @SerializedName("eventImageUrl")
    val eventImageUrl: String? = null
)
