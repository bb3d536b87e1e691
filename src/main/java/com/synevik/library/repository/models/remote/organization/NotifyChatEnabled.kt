/*
 * Gson model for a signed chat-enabled notification, shaped like NNotifyTeamOnline, defaulting to
 * empty or zero.
 */
package com.synevik.library.repository.models.remote.organization

import com.google.gson.annotations.SerializedName

data class NotifyChatEnabled(
    @SerializedName("event_id") val eventId: String = "",
    @SerializedName("valid_until") val validUntil: Int = 0,
    @SerializedName("signature") val signature: String = ""
)
