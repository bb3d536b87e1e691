package com.app.foodmandu.model.response.reOrder

import com.google.gson.annotations.SerializedName

/**
 * The reply to a reorder: the basket the order's items went into, and its vendor.
 */
data class ReorderResponse(
    @SerializedName("cart_id")
    val cartId: Int?,
    @SerializedName("vendor_id")
    val vendorId: Int?
)
