package com.synevik.library.repository.models

import com.google.gson.annotations.SerializedName

/**
 * The server's error body: a machine code (e.g. "customer_is_blocked") and a message.
 */
data class NRequestError(
    @SerializedName("code") val code: String? = null,
    @SerializedName("message") val message: String? = null,
)
