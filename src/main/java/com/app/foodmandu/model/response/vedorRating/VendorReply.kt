package com.app.foodmandu.model.response.vedorRating

import com.google.gson.annotations.SerializedName

/**
 * The vendor's reply to a customer's rating.
 */
data class VendorReply(
    @SerializedName("VendorName")
    val vendorName: String = "",
    @SerializedName("ReplyMessage")
    val replyMessage: String = "",
    @SerializedName("ReplyDate")
    val replyDate: String = ""
)
