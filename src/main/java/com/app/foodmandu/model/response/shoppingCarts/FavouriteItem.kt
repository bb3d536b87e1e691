package com.app.foodmandu.model.response.shoppingCarts

import com.google.gson.annotations.SerializedName

/**
 * A product favourite change sent to the server: action "Add" or "Remove".
 */
data class FavouriteItem(
    @SerializedName("action")
    var action: String? = null,
    @SerializedName("VendorId")
    var vendorId: String? = null,
    @SerializedName("ProductId")
    var productId: String? = null
)
