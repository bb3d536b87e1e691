package com.app.foodmandu.model.fonePay

import com.google.gson.annotations.SerializedName

/**
 * The FonePay payment page of an order: where to open it, the url it returns to, and the payment
 * reference (prn).
 */
data class FonePayConfig(
    @SerializedName("requestUrl")
    val requestUrl: String? = null,
    @SerializedName("returnUrl")
    val returnUrl: String? = null,
    @SerializedName("prn")
    val prn: String? = null
)
