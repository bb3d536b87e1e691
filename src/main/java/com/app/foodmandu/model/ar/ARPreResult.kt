package com.app.foodmandu.model.ar

/**
 * The AR game's set-up: its coupons, the text shown when none is won, its rules and the radius
 * it is played in.
 */
data class ARPreResult(
    val coupons: List<ARCoupons>,
    val noMessage: String,
    val rules: String,
    val radiusAR: Int
)
