package com.app.foodmandu.model

/**
 * One day of a vendor's opening hours.
 */
data class TimeTable(
    val day: String? = null,
    val openingTime: String? = null,
    val closingTime: String? = null,
    val isVendorClosed: Boolean? = null,
    val isToday: Boolean? = null
)
