/*
 * Mutable Gson model for one day's schedule: an enabled flag and from/to times kept as raw
 * strings.
 */
package com.synevik.library.repository.models.remote.organization

import com.google.gson.annotations.SerializedName

data class NOperatingDay(
    @SerializedName("is_enabled") var isEnabled: Boolean = false,
    @SerializedName("from") var from: String = "",
    @SerializedName("to") var to: String = ""
)
