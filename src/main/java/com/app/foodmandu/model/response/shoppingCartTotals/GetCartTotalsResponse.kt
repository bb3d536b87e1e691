package com.app.foodmandu.model.response.shoppingCartTotals

import com.app.foodmandu.model.Food
import com.app.foodmandu.model.ProductRecommendation
import com.app.foodmandu.model.ShoppingCartTotals
import com.app.foodmandu.model.Vendor
import com.google.gson.annotations.SerializedName

/**
 * The cart totals reply: total rows, cart items, vendor, recommendations and notices.
 */
data class GetCartTotalsResponse(
    @SerializedName("totals")
    val totals: ArrayList<ShoppingCartTotals>?,
    @SerializedName("shoppingCartItems")
    val shoppingCartItems: ArrayList<Food>?,
    @SerializedName("vendor")
    val vendor: Vendor?,
    @SerializedName("recommendation")
    val recommendation: ProductRecommendation?,
    @SerializedName("showRiderTipSection")
    val showRiderTipSection: Boolean?,
    @SerializedName("doNotCallText")
    val doNotCallText: String?,
    @SerializedName("noticeText")
    val noticeText: String?
)
