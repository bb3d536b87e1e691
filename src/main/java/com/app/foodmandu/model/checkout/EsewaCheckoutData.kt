package com.app.foodmandu.model.checkout

import com.google.gson.annotations.SerializedName

/**
 * The eSewa payment of an order: the product id sent to eSewa and eSewa's reference.
 */
data class EsewaCheckoutData(
    @SerializedName("prn")
    val prn: String?,
    @SerializedName("referenceID")
    val referenceID: String?
)
