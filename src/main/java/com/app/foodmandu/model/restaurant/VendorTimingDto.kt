package com.app.foodmandu.model.restaurant

import com.google.gson.annotations.SerializedName

/**
 * A day of a vendor's timetable.
 */
data class VendorTimingDto(
    @SerializedName("Day")
    val day: String? = null,
    @SerializedName("DayOfWeek")
    val dayOfWeek: String? = null,
    @SerializedName("OpeningTime")
    val openingTime: String? = null,
    @SerializedName("ClosingTime")
    val closingTime: String? = null,
    @SerializedName("IsVendorClosed")
    val isVendorClosed: Boolean? = null
)
