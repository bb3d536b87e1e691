package com.app.foodmandu.model.response

import com.google.gson.annotations.SerializedName

/**
 * A reply that carries only a message.
 */
data class GeneralSuccessMessageResponse(
    @SerializedName("Message")
    val message: String? = null
)
