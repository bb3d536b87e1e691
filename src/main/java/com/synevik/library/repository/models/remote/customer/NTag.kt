package com.synevik.library.repository.models.remote.customer

import com.google.gson.annotations.SerializedName

/**
 * A tag the team put on the customer.
 */
data class NTag(
    @SerializedName("name") val name: String = "",
    @SerializedName("color") val color: String? = null,
)
