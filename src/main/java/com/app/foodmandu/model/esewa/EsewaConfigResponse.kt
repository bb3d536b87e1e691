package com.app.foodmandu.model.esewa

import com.google.gson.annotations.SerializedName

/**
 * The eSewa payment settings of an order: product id, merchant client id and secret, callback url.
 */
data class EsewaConfigResponse(
    @SerializedName("pid")
    val pid: String? = null,
    @SerializedName("clientId")
    val clientId: String? = null,
    @SerializedName("clientSecret")
    val clientSecret: String? = null,
    @SerializedName("callbackurl")
    val callbackurl: String? = null
)
