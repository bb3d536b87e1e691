package com.app.foodmandu.model.restaurant

import com.google.gson.annotations.SerializedName

/**
 * A product of a store or menu as the server sends it (product detail, cart edit).
 */
data class FoodItemsDto(
    @SerializedName("productId")
    val productId: Int? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("price")
    val price: Double? = null,
    @SerializedName(value = "oldprice", alternate = ["oldPrice"])
    val oldPrice: Double? = null,
    @SerializedName("productDesc")
    val productDesc: String? = null,
    @SerializedName(value = "isFavouriteProduct", alternate = ["IsFavouriteProduct"])
    var isFavouriteProduct: Boolean? = null,
    @SerializedName("ProductDeliveryTargetId")
    val productDeliveryTargetId: Int? = null,
    @SerializedName("available")
    val available: Boolean? = true,
    @SerializedName("showItemImage")
    val showItemImage: Boolean? = null,
    @SerializedName("quantity")
    var quantity: Int? = null
)
