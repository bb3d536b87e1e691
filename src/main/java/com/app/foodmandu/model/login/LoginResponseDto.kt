package com.app.foodmandu.model.login

import com.google.gson.annotations.SerializedName

/**
 * The token reply of a password or social login.
 */
data class LoginResponseDto(
    @SerializedName("access_token")
    val accessToken: String? = null,
    @SerializedName("token_type")
    val tokenType: String? = null,
    @SerializedName("expires_in")
    val expiresIn: Int? = null,
    @SerializedName("refresh_token")
    val refreshToken: String? = null,
    @SerializedName(".expires")
    val expiresDate: String? = null,
    @SerializedName("userName")
    val userName: String? = null,
    @SerializedName("as:full_name")
    val fullName: String? = null,
    @SerializedName("userinfo")
    val userinfo: String? = null
)
