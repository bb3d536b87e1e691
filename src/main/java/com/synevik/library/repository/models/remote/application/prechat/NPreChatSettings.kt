package com.synevik.library.repository.models.remote.application.prechat

import com.google.gson.annotations.SerializedName

/**
 * A pre-chat form: whether it is shown and its fields.
 */
data class NPreChatSettings(
    @SerializedName("isEnabled") val isEnabled: Boolean = false,
    @SerializedName("items") val items: List<NPreChatField> = emptyList(),
)
