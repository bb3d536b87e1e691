/*
 * Mutable Gson model for social profile entries, each typed Any? so Gson keeps whatever JSON shape
 * arrives, or null if the key is missing.
 */
package com.synevik.library.repository.models.remote.organization

import com.google.gson.annotations.SerializedName

data class NSocialSettings(
    @SerializedName("facebook") var facebook: Any? = null,
    @SerializedName("twitter") var twitter: Any? = null,
    @SerializedName("linkedin") var linkedin: Any? = null,
    @SerializedName("website") var website: Any? = null
)
