package com.app.foodmandu.model.response.vedorRating

import com.google.gson.annotations.SerializedName

/**
 * A vendor's ratings (getVendorRatingTest).
 */
data class VendorRatingResponse(
    @SerializedName("UserRatings")
    val userRatings: ArrayList<UserRating>? = null
)
