package com.app.foodmandu.model

import com.app.foodmandu.model.checkoutResponse.StoreRating
import java.io.Serializable

/**
 * A placed order's result as the checkout keeps it for the order-placed screen: message type and
 * texts, order number and id, the event banner, the recommended products and the store rating.
 */
data class CheckoutData(
    val msgType: String?,
    val msgText: String?,
    val msgText1: String?,
    val orderNumber: String?,
    val orderId: String?,
    val isEventAvailable: Boolean,
    val eventImageUrl: String?,
    val recommendations: List<*>?,
    val storeRating: StoreRating?
) : Serializable
