package com.app.foodmandu.model

import com.google.gson.annotations.SerializedName

/**
 * A delivery address to add (Id 0) or update.
 */
data class AddAddressDTO(
    @SerializedName("Id")
    val addressId: Int,
    @SerializedName("UserId")
    val userId: Int,
    @SerializedName("FirstName")
    val firstName: String?,
    @SerializedName("LastName")
    val lastName: String?,
    @SerializedName("FullName")
    val fullName: String?,
    @SerializedName("Email")
    val email: String?,
    @SerializedName("Organization")
    val organization: String?,
    @SerializedName("Address1")
    val address1: String?,
    @SerializedName("Address2")
    val address2: String?,
    @SerializedName("Phone1")
    val phone1: String?,
    @SerializedName("Phone2")
    val phone2: String?,
    @SerializedName("LocationLat")
    val locationLat: String?,
    @SerializedName("LocationLng")
    val locationLng: String?,
    @SerializedName("AddressLabel")
    val addressTitle: String?,
    @SerializedName("IsDefault")
    val isDefault: Boolean
)
