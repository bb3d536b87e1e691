package com.synevik.library.repository.models.socket.new_api.onliner

import com.google.gson.annotations.SerializedName

/**
 * A user change pushed over the socket: an agent going on- or offline, or the customer being
 * (un)blocked.
 */
data class SUserChanged(
    @SerializedName("id") val id: Int = -1,
    @SerializedName("online") val online: Boolean? = null,
    @SerializedName("blocked") val blocked: Boolean? = null,
) {
    fun userId(): Int = id

    fun isOnline(): Boolean = online == true

    /** The change concerns the customer's blocked flag. */
    fun isUserChanged(): Boolean = blocked != null

    fun isBlocked(): Boolean = blocked == true
}
