/*
 * Message text and type that Gson maps to the keys MsgText and MsgType.
 */
package com.app.foodmandu.model

import com.google.gson.annotations.SerializedName

data class LogActionDto(
    @SerializedName("MsgText")
    val msgText: String? = null,
    @SerializedName("MsgType")
    val msgType: String? = null
)
