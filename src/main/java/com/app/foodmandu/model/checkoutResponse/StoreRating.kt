package com.app.foodmandu.model.checkoutResponse

import com.google.gson.annotations.SerializedName

/**
 * The prompt to rate the store shown after an order.
 */
data class StoreRating(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("subtitle")
    val subtitle: String? = null,
    @SerializedName("buttonTitle")
    val buttonTitle: String? = null
)
