package com.app.foodmandu.model

import com.google.gson.annotations.SerializedName

/**
 * A restaurant of a food search reply, with the foods of it that matched.
 */
data class RestaurantSearchDTO(
    @SerializedName("vendorId")
    val vendorId: Int? = null,
    @SerializedName("shortName")
    val shortName: String? = null,
    @SerializedName("address")
    val address: String? = null,
    @SerializedName("logo")
    val logo: String = "",
    @SerializedName("foodItemDTOs")
    val foodItemDTOs: List<FoodItemDTO?> = ArrayList()
)
