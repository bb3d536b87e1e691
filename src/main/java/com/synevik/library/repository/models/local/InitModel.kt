package com.synevik.library.repository.models.local

import com.google.gson.annotations.SerializedName

/**
 * The credentials the SDK is initialized with: the organization (its domain), the application id
 * and the application secret. Stored as JSON by the secure repository.
 */
data class InitModel(
    @SerializedName("organization") val organization: String,
    @SerializedName("id") val id: Int,
    @SerializedName("secret") val secret: String,
) {
    val applicationId: Int get() = id

    /** The product of the `Bearer product="…" secret="…"` header is the application. */
    val productId: Int get() = id
}
