/*
 * Gson model for a self link: its href plus notification metadata.
 */
package com.synevik.library.repository.models.remote.organization

import com.google.gson.annotations.SerializedName

data class NSelf(
    @SerializedName("href") val href: String = "",
    @SerializedName("meta") val meta: NMeta = NMeta()
)
