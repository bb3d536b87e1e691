package com.app.foodmandu.model

import com.google.gson.annotations.SerializedName

/**
 * The editable profile fields sent to the server.
 */
data class UpdateProfile(
    @SerializedName("FullName")
    val fullName: String?,
    @SerializedName("PhoneNumber")
    val phoneNumber: String?,
    @SerializedName("FirstName")
    val firstName: String?,
    @SerializedName("LastName")
    val lastName: String?
)
