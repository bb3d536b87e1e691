package com.app.foodmandu.model

import com.google.gson.annotations.SerializedName

/**
 * A food of a food search reply.
 */
data class FoodItemDTO(
    @SerializedName("productId")
    val productId: Int? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("price")
    val price: Double? = null
)
