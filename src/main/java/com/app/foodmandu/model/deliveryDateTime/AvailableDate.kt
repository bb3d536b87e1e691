package com.app.foodmandu.model.deliveryDateTime

import com.google.gson.annotations.SerializedName

/**
 * A delivery date the checkout offers, with its time slots.
 */
data class AvailableDate(
    @SerializedName("name")
    val name: String?,
    @SerializedName("value")
    val value: String?,
    @SerializedName("available")
    val available: Boolean?,
    @SerializedName("timeSlots")
    val timeSlots: List<TimeSlot>?,
    @SerializedName("unavailableMsg")
    val unavailableMsg: String? = null
)
