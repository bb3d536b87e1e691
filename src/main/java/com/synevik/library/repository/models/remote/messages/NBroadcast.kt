package com.synevik.library.repository.models.remote.messages

import com.google.gson.annotations.SerializedName

/**
 * The broadcast (mass message) a message belongs to.
 */
data class NBroadcast(
    @SerializedName("id") val id: Int = -1,
    @SerializedName("type") val type: Int = 0,
    @SerializedName("sendingType") val sendingType: Int = 0,
    @SerializedName("chat") val chatId: Int = -1,
)
