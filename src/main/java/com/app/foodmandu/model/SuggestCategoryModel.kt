package com.app.foodmandu.model

import com.google.gson.annotations.SerializedName

/**
 * A suggestion of the search box (vendor/AutoSuggest): its category line, the value it opens (a vendor
 * id or a category keyword, by valueType), a sub text, and the item text to search for.
 */
data class SuggestCategoryModel(
    @SerializedName("category")
    val category: String? = null,
    @SerializedName("value")
    val value: String? = null,
    @SerializedName("subText")
    val subText: String? = null,
    @SerializedName("valueType")
    val valueType: String? = null,
    @SerializedName("item")
    val item: String? = null
)
