package com.app.foodmandu.model.response.userinfo

import com.google.gson.annotations.SerializedName

/**
 * The user profile reply (user/FullProfile).
 */
data class UserInfoResponse(
    @SerializedName("UserId")
    val userId: Int = 0,
    @SerializedName("UserName")
    val userName: String? = null,
    @SerializedName("FirstName")
    val firstName: String? = null,
    @SerializedName("LastName")
    val lastName: String? = null,
    @SerializedName("FullName")
    val fullName: String? = null,
    @SerializedName("Email")
    val email: String? = null,
    @SerializedName("PhoneNumber")
    val phoneNumber: String? = null,
    @SerializedName("OrderHistoryCount")
    val orderHistoryCount: Int = 0,
    @SerializedName("TotalLoyaltyPoints")
    val totalLoyaltyPoints: Int = 0,
    @SerializedName("RedeemableLoyaltyPoints")
    val redeemableLoyaltyPoints: Int = 0,
    @SerializedName("Addresses")
    val userAddresses: List<Addresse> = ArrayList()
)
