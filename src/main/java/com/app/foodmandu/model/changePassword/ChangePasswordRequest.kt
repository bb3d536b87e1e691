package com.app.foodmandu.model.changePassword

import com.google.gson.annotations.SerializedName

/**
 * Changes the user's password.
 */
data class ChangePasswordRequest(
    @SerializedName("OldPassword")
    val oldPassword: String?,
    @SerializedName("NewPassword")
    val newPassword: String?,
    @SerializedName("ConfirmPassword")
    val confirmPassword: String?
)
