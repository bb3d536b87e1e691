package com.synevik.library.repository.models.remote.application.prechat

import com.google.gson.annotations.SerializedName

/**
 * The GDPR consent of the pre-chat forms: its text and on which form (chat list or chat) it must
 * be accepted.
 */
data class GdprModel(
    @SerializedName("message") val message: String? = null,
    @SerializedName("isListSetupActive") val isListSetupActive: Boolean = false,
    @SerializedName("isChatSetupActive") val isChatSetupActive: Boolean = false,
)
