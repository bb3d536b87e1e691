package com.app.foodmandu.model.restaurant

import com.google.gson.annotations.SerializedName

/**
 * A menu category of a restaurant as the server sends it, with its foods.
 */
data class FoodMenuDto(
    @SerializedName("categoryId")
    val categoryId: Int? = null,
    @SerializedName("categoryName")
    val categoryName: String? = null,
    @SerializedName("items")
    val items: List<FoodItemsDto>? = null
)
