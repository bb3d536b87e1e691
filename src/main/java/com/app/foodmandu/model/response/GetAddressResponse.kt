package com.app.foodmandu.model.response

import com.google.gson.annotations.SerializedName

/**
 * The address the server finds for a map position (reverse geocoding).
 */
data class GetAddressResponse(
    @SerializedName("address")
    val address: String? = null
)
