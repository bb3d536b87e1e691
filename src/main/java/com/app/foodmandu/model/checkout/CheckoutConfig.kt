package com.app.foodmandu.model.checkout

import com.app.foodmandu.model.deliveryDateTime.AvailableDate
import com.google.gson.annotations.SerializedName

/**
 * The checkout configuration of a cart: the user's addresses, the payment methods, the delivery dates and slots,
 * and the delivery-target message.
 */
data class CheckoutConfig(
    @SerializedName("addressList")
    val addressList: List<UserAddress>?,
    @SerializedName("paymentMethodList")
    val paymentMethodList: List<PaymentObj>?,
    @SerializedName("availableDateList")
    val availableDateList: List<AvailableDate>?,
    @SerializedName("deliveryTargetMsg")
    val deliveryTargetMsg: String?
)
