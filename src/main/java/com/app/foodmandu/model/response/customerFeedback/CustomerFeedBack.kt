package com.app.foodmandu.model.response.customerFeedback

import com.google.gson.annotations.SerializedName

/**
 * General feedback from the More menu: the message and whether the name is hidden.
 */
data class CustomerFeedBack(
    @SerializedName("Message")
    var message: String? = null,
    @SerializedName("IsAnonymous")
    var isAnonymous: Boolean = false
)
