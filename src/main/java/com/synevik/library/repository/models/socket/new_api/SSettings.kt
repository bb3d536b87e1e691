package com.synevik.library.repository.models.socket.new_api

import com.google.gson.annotations.SerializedName

/**
 * The organization's chat settings pushed over the socket: whether chat is enabled and whether
 * the team is online.
 */
data class SSettings(
    @SerializedName("chat_enabled") val chatEnabled: Boolean? = null,
    @SerializedName("team_online") val teamOnline: Boolean = false,
) {
    fun isEnabled(): Boolean = chatEnabled != false
}
