/*
 * Mutable Gson model for four visibility flags covering team online status, chat visibility, user
 * import and white label, each false when its key is missing.
 */
package com.synevik.library.repository.models.remote.organization

import com.google.gson.annotations.SerializedName

data class VisibilitySettings(
    @SerializedName("team_online_status") var teamOnlineStatus: Boolean = false,
    @SerializedName("chat_visibility_status") var chatVisibilityStatus: Boolean = false,
    @SerializedName("import_users_status") var importUsersStatus: Boolean = false,
    @SerializedName("white_label_status") var whiteLabelStatus: Boolean = false
)
