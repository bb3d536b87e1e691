package com.app.foodmandu.model.response.appInfo

import com.google.gson.annotations.SerializedName

/**
 * A reason offered for cancelling the rider tip.
 */
data class ReasonsItem(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("value")
    val value: String? = null
)
