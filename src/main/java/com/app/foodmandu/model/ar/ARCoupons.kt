package com.app.foodmandu.model.ar

/**
 * A coupon of the AR game: its id, title, code, rules and expiry.
 */
data class ARCoupons(
    val id: Int,
    val title: String,
    val code: String,
    val rules: String,
    val expiry: String
)
