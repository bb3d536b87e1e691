package com.app.foodmandu.model.login

import com.google.gson.annotations.SerializedName

/**
 * Exchanges a Facebook or Google token for an app token.
 */
data class SocialLoginRequest(
    @SerializedName("Email")
    val email: String?,
    @SerializedName("UserName")
    val userName: String?,
    @SerializedName("ExternalAccessToken")
    val externalAccessToken: String?,
    @SerializedName("FullName")
    val fullName: String?,
    @SerializedName("Platform")
    val platform: String?,
    @SerializedName("Provider")
    val provider: String?,
    @SerializedName("TestMode")
    val testMode: String?,
    @SerializedName("ProviderId")
    val providerId: String?
)
