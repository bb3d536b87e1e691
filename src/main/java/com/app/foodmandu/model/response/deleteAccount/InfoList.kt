package com.app.foodmandu.model.response.deleteAccount

import com.google.gson.annotations.SerializedName

/**
 * A note of the delete-account form.
 */
data class InfoList(
    @SerializedName("info")
    val info: String? = null
)
