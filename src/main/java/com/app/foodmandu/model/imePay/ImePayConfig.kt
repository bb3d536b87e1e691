package com.app.foodmandu.model.imePay

/**
 * A wallet payment page to open: its request URL, the payment reference (PRN) and the return URL.
 */
data class ImePayConfig(
    val requestUrl: String,
    val prn: String,
    val returnUrl: String
)
