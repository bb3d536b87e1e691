package com.app.foodmandu.model.response.userinfo

import com.google.gson.annotations.SerializedName

/**
 * A saved delivery address in the user profile reply.
 */
data class Addresse(
    @SerializedName("Id")
    val addressId: Int = 0,
    @SerializedName("UserId")
    val userId: Int = 0,
    @SerializedName("FirstName")
    val firstName: String? = null,
    @SerializedName("LastName")
    val lastName: String? = null,
    @SerializedName("FullName")
    val fullName: String? = null,
    @SerializedName("Email")
    val email: String? = null,
    @SerializedName("Organization")
    val organization: String? = null,
    @SerializedName("Address1")
    val address1: String? = null,
    @SerializedName("Address2")
    val address2: String? = null,
    @SerializedName("Phone1")
    val phone1: String? = null,
    @SerializedName("Phone2")
    val phone2: String? = null,
    @SerializedName("LocationLat")
    val locationLat: Double? = null,
    @SerializedName("LocationLng")
    val locationLng: Double? = null,
    @SerializedName("AddressLabel")
    val addressTitle: String? = null,
    @SerializedName("IsDefault")
    val isDefault: Boolean = false
)
