package com.synevik.library.repository.models.remote.application.prechat

import com.google.gson.annotations.SerializedName

/**
 * One field of a pre-chat form as the application settings give it.
 */
data class NPreChatField(
    @SerializedName("alias") val alias: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("placeholder") val placeholder: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("isRequired") val isRequired: Boolean = false,
    @SerializedName("validation") val validation: String? = null,
)
