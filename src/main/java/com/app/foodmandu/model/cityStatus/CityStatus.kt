package com.app.foodmandu.model.cityStatus

import com.google.gson.annotations.SerializedName

/**
 * Whether the city of a point is served, with the notice to show when it is not.
 */
data class CityStatus(
    @SerializedName("status")
    val status: Boolean? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("message")
    val message: String? = null
)
