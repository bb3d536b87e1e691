package com.app.foodmandu.model.response.payments.thirdPartyGateway

import com.google.gson.annotations.SerializedName

/**
 * The wallet checkout settings of an order, one per gateway: public key and the product shown.
 */
data class ThirdPartyGatewayResponse(
    @SerializedName("gateways")
    val gateways: List<Gateway?> = ArrayList()
) {
    data class Gateway(
        @SerializedName("publicKey")
        val publicKey: String? = null,
        @SerializedName("productIdentity")
        val productIdentity: String? = null,
        @SerializedName("productName")
        val productName: String? = null,
        @SerializedName("productURL")
        val productURL: String? = null
    )
}
