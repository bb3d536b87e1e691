package com.app.foodmandu.model.response.vedorRating

import com.google.gson.annotations.SerializedName

/**
 * One customer's rating of a vendor, with the vendor's reply.
 */
data class UserRating(
    @SerializedName("FirstName")
    val firstName: String? = null,
    @SerializedName("LastName")
    val lastName: String? = null,
    @SerializedName("FoodConditionScore")
    val foodConditionScore: Float = 0f,
    @SerializedName("PackagingScore")
    val packagingScore: Float = 0f,
    @SerializedName("Overall")
    val overall: Float = 0f,
    @SerializedName("Comment")
    val comment: String = "",
    @SerializedName("OrderDate")
    val orderDate: String = "",
    @SerializedName("RatedDate")
    val ratedDate: String = "",
    @SerializedName("Images")
    val images: List<String> = emptyList(),
    @SerializedName("VendorRating")
    val vendorRating: VendorReply = VendorReply()
)
