package com.app.foodmandu.model.response

import com.google.gson.annotations.SerializedName

/**
 * The common reply of the server's write calls: MsgType "SUCCESS"/"OK" or "ERROR", a text, and the id
 * of what was written.
 */
data class GeneralSuccessResponse(
    @SerializedName("MsgType")
    val msgType: String? = null,
    @SerializedName("MsgText")
    val msgText: String? = null,
    @SerializedName("ReturnId")
    val returnId: Int? = null
)
