package com.app.foodmandu.model.response.shoppingCarts

import com.google.gson.annotations.SerializedName

/**
 * A cart change sent to the server (changeCartItem): the product, its new quantity and note.
 */
data class FoodCart(
    @SerializedName("VendorId")
    var vendorId: Int? = null,
    @SerializedName("ProductId")
    var productId: String? = null,
    @SerializedName("Quantity")
    var quantity: Float? = null,
    @SerializedName("Note")
    var note: String? = null
)
