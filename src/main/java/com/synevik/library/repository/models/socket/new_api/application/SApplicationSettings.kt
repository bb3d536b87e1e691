package com.synevik.library.repository.models.socket.new_api.application

import com.google.gson.annotations.SerializedName

/**
 * An application settings change pushed over the socket; a null field did not change.
 */
data class SApplicationSettings(
    @SerializedName("draftText") val draftText: String? = null,
    @SerializedName("isAttachmentsEnabled") val isAttachmentsEnabled: Boolean? = null,
    @SerializedName("isBrandingHidden") val isBrandingHidden: Boolean? = null,
    @SerializedName("isLoading") val isLoading: Boolean? = null,
    @SerializedName("isOffline") val isOffline: Boolean? = null,
)
