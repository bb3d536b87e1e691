package com.app.foodmandu.model

import com.google.gson.annotations.SerializedName

/**
 * How many restaurants serve a point, with the text and its colour shown for it.
 */
data class ServingRestaurant(
    @SerializedName("ServingRestaurantCount")
    val count: Int? = null,
    @SerializedName("ServingRestaurantText")
    val text: String? = null,
    @SerializedName("ServingRestaurantTextColor")
    val textColor: String? = null
)
