package com.app.foodmandu.model

import java.io.Serializable

/**
 * A cart's totals as the cart and checkout screens show them: vendor, total rows, items, notices and recommendations.
 */
class ShoppingCartTotalMain : Serializable {
    var vendor: Vendor? = null
    var shoppingCartTotalsList: ArrayList<ShoppingCartTotals>? = null
    var shoppingCartItems: ArrayList<Food>? = null
    var doNotCall: String? = null
    var noticeText: String? = null
    var isShowRiderTipSection: Boolean = false
    var productRecommendation: ProductRecommendation = ProductRecommendation()
}
