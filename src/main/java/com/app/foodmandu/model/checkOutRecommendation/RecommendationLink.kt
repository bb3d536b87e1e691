package com.app.foodmandu.model.checkOutRecommendation

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Where a recommendation leads: action "Direct" with type "Vendor", "Food" or "Category". A menu
 * id of -1 means the link names no food.
 */
class RecommendationLink : Serializable {
    @SerializedName("action")
    var action: String? = null
    @SerializedName("type")
    var type: String? = null
    @SerializedName("vendorId")
    var vendorId: Int = 0
    @SerializedName("menuId")
    var menuId: Long = -1
    @SerializedName("categoryId")
    var categoryId: Long = 0
}
