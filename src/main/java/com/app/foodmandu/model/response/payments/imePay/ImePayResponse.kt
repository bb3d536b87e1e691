package com.app.foodmandu.model.response.payments.imePay

import com.google.gson.annotations.SerializedName

/**
 * The IME payment page of an order: where to open it, the payment reference (prn) and the url it
 * returns to (ru).
 */
data class ImePayResponse(
    @SerializedName("requestURL")
    val requestURL: String? = null,
    @SerializedName("prn")
    val prn: String? = null,
    @SerializedName("ru")
    val ru: String? = null
)
