package com.app.foodmandu.model.checkOutRecommendation

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One titled group of recommendations shown after checkout.
 */
class RecommendationData : Serializable {
    @SerializedName("title")
    var title: String? = null
    @SerializedName("items")
    var items: List<RecommendationItem> = ArrayList()
}
