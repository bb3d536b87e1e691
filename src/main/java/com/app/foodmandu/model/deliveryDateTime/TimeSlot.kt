package com.app.foodmandu.model.deliveryDateTime

import com.google.gson.annotations.SerializedName

/**
 * A delivery time slot of a date; isDefault marks the one picked first.
 */
data class TimeSlot(
    @SerializedName("name")
    val name: String?,
    @SerializedName("value")
    val value: String?,
    @SerializedName("available")
    val available: Boolean?,
    @SerializedName("isDefault")
    val isDefault: Boolean?,
    @SerializedName("unavailableMsg")
    val unavailableMsg: String? = null
)
