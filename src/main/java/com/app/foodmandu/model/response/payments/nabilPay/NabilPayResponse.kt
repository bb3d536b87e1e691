package com.app.foodmandu.model.response.payments.nabilPay

import com.google.gson.annotations.SerializedName

/**
 * The Nabil payment page of an order: where to open it, the payment reference (prn) and the url it
 * returns to (ru).
 */
data class NabilPayResponse(
    @SerializedName("requestURL")
    val requestURL: String? = null,
    @SerializedName("prn")
    val prn: String? = null,
    @SerializedName("ru")
    val ru: String? = null
)
