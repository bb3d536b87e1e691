package com.app.foodmandu.model.response.orderHistoryDetail

import com.google.gson.annotations.SerializedName

/**
 * One line of an order's items as the order detail returns it.
 */
class ShoppingCartItem(
    @SerializedName("productId")
    val productId: Int,
    @SerializedName("name")
    val name: String?,
    @SerializedName("price")
    val price: Double,
    @SerializedName("quantity")
    val quantity: Float,
    @SerializedName("description")
    val description: String?,
    @SerializedName("amount")
    val amount: Double,
    @SerializedName("attributesXml")
    val attributesXml: String?,
    @SerializedName("ProductDeliveryTargetId")
    val productDeliveryTargetId: Int,
    @SerializedName("vendorId")
    val vendorid: Int,
    @SerializedName("oldQuantity")
    val oldQuantity: Int,
    @SerializedName("oldAmount")
    val oldAmount: Float,
    @SerializedName("mDescription")
    val mDescription: String?,
    @SerializedName("state")
    val state: String?
)
