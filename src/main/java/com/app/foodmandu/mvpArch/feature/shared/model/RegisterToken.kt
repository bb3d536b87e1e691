package com.app.foodmandu.mvpArch.feature.shared.model

import com.google.gson.annotations.SerializedName

/**
 * Registers the device's push token.
 */
data class RegisterToken(
    @SerializedName("Token")
    val token: String?,
    @SerializedName("Platform")
    val platform: String?
)
