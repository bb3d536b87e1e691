package com.app.foodmandu.model

import com.google.gson.annotations.SerializedName

/**
 * A section of the trending searches (product/InitialAutoSuggestItems): its heading and search texts.
 */
data class TrendingResponse(
    @SerializedName("heading")
    val heading: String = "",
    @SerializedName("items")
    val items: List<String> = ArrayList()
)
