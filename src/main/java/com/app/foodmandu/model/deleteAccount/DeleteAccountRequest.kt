package com.app.foodmandu.model.deleteAccount

import com.google.gson.annotations.SerializedName

/**
 * The delete-account request: the id of the chosen reason and the user's comment.
 */
data class DeleteAccountRequest(
    @SerializedName("reasonId")
    val reasonId: Int,
    @SerializedName("comment")
    val comment: String
)
