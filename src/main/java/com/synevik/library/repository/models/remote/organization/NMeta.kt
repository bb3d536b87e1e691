/*
 * Gson model for link metadata pairing two signed notification entries, each an empty instance
 * when its key is missing.
 */
package com.synevik.library.repository.models.remote.organization

import com.google.gson.annotations.SerializedName

data class NMeta(
    @SerializedName("notify_team_online") val notifyTeamOnline: NNotifyTeamOnline = NNotifyTeamOnline(),
    @SerializedName("notify_chat_enabled") val notifyChatEnabled: NotifyChatEnabled = NotifyChatEnabled()
)
