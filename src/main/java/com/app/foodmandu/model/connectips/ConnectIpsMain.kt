package com.app.foodmandu.model.connectips

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The Connect IPS payment page of an order: where to post, the fields to post, the url it
 * returns to and the payment reference (prn). Sent to the payment screen as an intent extra.
 */
data class ConnectIpsMain(
    @SerializedName("requestUrl")
    val requestUrl: String? = null,
    @SerializedName("returnUrl")
    val returnUrl: String? = null,
    @SerializedName("prn")
    val prn: String? = null,
    @SerializedName("params")
    val params: HashMap<String, String>? = null
) : Serializable
