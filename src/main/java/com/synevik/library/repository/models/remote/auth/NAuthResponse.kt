package com.synevik.library.repository.models.remote.auth

import com.google.gson.annotations.SerializedName

/**
 * The answer of auth and refresh: the customer's tokens (expiresAt is their lifetime in seconds)
 * and the customer id.
 */
data class NAuthResponse(
    @SerializedName("data") val data: Data? = null,
    @SerializedName("userId") val userId: String? = null,
) {
    data class Data(
        @SerializedName("accessToken") val accessToken: String,
        @SerializedName("refreshToken") val refreshToken: String,
        @SerializedName("expiresAt") val expiresAt: Int,
    )
}
