/*
 * Gson fills id, linkTitle, title and foodList from same-named keys; foodList starts as an empty
 * list when its key is missing, and id stays 0.
 */
package com.app.foodmandu.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Products recommended with a cart, shown before checkout.
 */
class ProductRecommendation : Serializable {
    @SerializedName("id")
    var id: Int = 0
    @SerializedName("linkTitle")
    var linkTitle: String? = null
    @SerializedName("title")
    var title: String? = null
    @SerializedName("foodList")
    var foodList: ArrayList<Food> = ArrayList()
}
