package com.app.foodmandu.model.checkOutRecommendation

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One recommended vendor, food or category, with the link its click follows.
 */
class RecommendationItem : Serializable {
    @SerializedName("image")
    var image: String? = null
    @SerializedName("title")
    var title: String? = null
    @SerializedName("subTitle1")
    var subTitle1: String? = null
    @SerializedName("subTitle2")
    var subTitle2: String? = null
    @SerializedName("link")
    var recommendationLink: RecommendationLink? = null
}
