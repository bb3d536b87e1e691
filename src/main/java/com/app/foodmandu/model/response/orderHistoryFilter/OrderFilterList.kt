package com.app.foodmandu.model.response.orderHistoryFilter

import com.google.gson.annotations.SerializedName

/**
 * A vendor the user ordered from before, offered as an order history filter.
 */
data class OrderFilterList(
    @SerializedName("VendorId")
    val vendorId: String? = null,
    @SerializedName("VendorName")
    val vendorName: String? = null,
    @SerializedName("Address")
    val address: String? = null
)
