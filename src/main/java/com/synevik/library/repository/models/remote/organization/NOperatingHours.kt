/*
 * Mutable Gson model for operating hours, with a global switch, a timezone name, per-key day
 * schedules and flags for manual switching and muting notifications.
 */
package com.synevik.library.repository.models.remote.organization

import com.google.gson.annotations.SerializedName

data class NOperatingHours(
    @SerializedName("is_enabled") var isEnabled: Boolean = false,
    @SerializedName("timezone") var timezone: String = "",
    @SerializedName("hours") var hours: Map<String, NOperatingDay> = mapOf(),
    @SerializedName("allow_manual_switching") var allowManualSwitching: Boolean = false,
    @SerializedName("disable_notifications_outside_operating_hours") var disableNotificationsOutsideOperatingHours: Boolean = false
)
