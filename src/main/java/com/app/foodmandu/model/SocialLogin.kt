package com.app.foodmandu.model

import com.app.foodmandu.enums.SocialLoginType
import java.io.Serializable

/**
 * The account of a social (or app) login: who, from where, and the provider's token and user id.
 */
data class SocialLogin(
    val email: String?,
    val userName: String?,
    val fullName: String?,
    val socialLoginType: SocialLoginType?,
    val token: String?,
    val providerId: String?
) : Serializable
