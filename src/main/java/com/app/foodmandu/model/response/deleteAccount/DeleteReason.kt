package com.app.foodmandu.model.response.deleteAccount

import com.google.gson.annotations.SerializedName

/**
 * A reason of the delete-account form; its id is what the delete request sends.
 */
data class DeleteReason(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("title")
    val title: String? = null
)
