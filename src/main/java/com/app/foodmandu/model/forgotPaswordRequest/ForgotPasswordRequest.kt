package com.app.foodmandu.model.forgotPaswordRequest

import com.google.gson.annotations.SerializedName

/**
 * Asks for a password-reset link to be sent to an email.
 */
data class ForgotPasswordRequest(
    @SerializedName("Email")
    val email: String?
)
