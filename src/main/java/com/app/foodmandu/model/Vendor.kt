package com.app.foodmandu.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The vendor of a cart, as the cart totals reply gives it.
 */
data class Vendor(
    @SerializedName("vendorName")
    val vendorName: String?,
    @SerializedName("vendorLogo")
    val vendorLogo: String?,
    @SerializedName("vendorMinOrder")
    val vendorMinOrder: Double?,
    @SerializedName("deliveryDistanceString")
    val deliveryDistanceString: String?
) : Serializable
