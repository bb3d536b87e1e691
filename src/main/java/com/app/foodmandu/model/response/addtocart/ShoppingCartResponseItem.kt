package com.app.foodmandu.model.response.addtocart

import com.app.foodmandu.model.CartItem
import com.google.gson.annotations.SerializedName

/**
 * A cart as the server returns it after a cart change (ShoppingCart/Item): the vendor and its items.
 */
data class ShoppingCartResponseItem(
    @SerializedName("VendorId")
    var mRestaurantId: String = "",
    @SerializedName("ShoppingCartId")
    var shoppingCartId: Int = 0,
    @SerializedName("VendorName")
    var vendorName: String? = null,
    @SerializedName("VendorLocation")
    var vendorAddress: String? = null,
    @SerializedName("VendorLogo")
    var vendorLogo: String? = null,
    @SerializedName("VendorType")
    var vendorType: String? = null,
    @SerializedName("DeliveryHour")
    var deliveryHour: String? = null,
    @SerializedName("ShoppingCartItems")
    var cartItemList: List<CartItem> = ArrayList()
)
