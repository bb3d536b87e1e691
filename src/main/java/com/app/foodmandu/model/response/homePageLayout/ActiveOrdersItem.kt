package com.app.foodmandu.model.response.homePageLayout

import com.google.gson.annotations.SerializedName

/**
 * An order still under way, shown in the home page's active-orders strip.
 */
data class ActiveOrdersItem(
    @SerializedName("orderId")
    val orderId: Int? = null,
    @SerializedName("orderNumber")
    val orderNumber: String? = null,
    @SerializedName("orderStatus")
    val orderStatus: String? = null,
    @SerializedName("statusImage")
    val statusImage: String? = null,
    @SerializedName("vendorName")
    val vendorName: String? = null
)
