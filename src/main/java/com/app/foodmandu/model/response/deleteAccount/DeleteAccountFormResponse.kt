package com.app.foodmandu.model.response.deleteAccount

import com.google.gson.annotations.SerializedName

/**
 * The delete-account form: the notes to read first and the reasons to choose from.
 */
data class DeleteAccountFormResponse(
    @SerializedName("infoList")
    val infoList: ArrayList<InfoList>? = null,
    @SerializedName("reasons")
    val reasons: List<DeleteReason>? = null
)
