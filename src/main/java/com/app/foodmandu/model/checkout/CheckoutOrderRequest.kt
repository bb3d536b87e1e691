package com.app.foodmandu.model.checkout

import com.google.gson.annotations.SerializedName

/**
 * The order sent to checkout: contact, address, payment, delivery time, device and the payment gateway's answer.
 * The arguments are positional.
 */
data class CheckoutOrderRequest(
    @SerializedName("contactPhone") val contactPhone: String?,
    @SerializedName("firstName") val firstName: String?,
    @SerializedName("lastName") val lastName: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("phone1") val phone1: String?,
    @SerializedName("phone2") val phone2: String?,
    @SerializedName("organization") val organization: String?,
    @SerializedName("address1") val address1: String?,
    @SerializedName("address2") val address2: String?,
    @SerializedName("paymentMethodId") val paymentMethodId: String?,
    @SerializedName("paymentMode") val paymentMode: String?,
    @SerializedName("confirmWithoutCall") val confirmWithoutCall: Boolean?,
    @SerializedName("riderTip") val riderTip: String?,
    @SerializedName("orderType") val orderType: String?,
    @SerializedName("recurringOrderId") val recurringOrderId: String?,
    @SerializedName("sessionId") val sessionId: String?,
    @SerializedName("shippingAddressId") val shippingAddressId: String?,
    @SerializedName("billingAddressId") val billingAddressId: String?,
    @SerializedName("comment") val comment: String?,
    @SerializedName("deliveryTime") val deliveryTime: String?,
    @SerializedName("ipAddress") val ipAddress: String?,
    @SerializedName("locationLat") val locationLat: Double?,
    @SerializedName("locationLng") val locationLng: Double?,
    @SerializedName("orderTotal") val orderTotal: String?,
    @SerializedName("platform") val platform: String?,
    @SerializedName("coupon") val coupon: String?,
    @SerializedName("reward") val reward: String?,
    @SerializedName("appVersion") val appVersion: String?,
    @SerializedName("deliveryCharge") val deliveryCharge: String?,
    @SerializedName("isRecurringOrder") val isRecurringOrder: Boolean?,
    @SerializedName("startDate") val startDate: String?,
    @SerializedName("endDate") val endDate: String?,
    @SerializedName("timeValue") val timeValue: String?,
    @SerializedName("deliveryDays") val deliveryDays: String?,
    @SerializedName("mobile") val mobile: String?,
    @SerializedName("productIdentity") val productIdentity: String?,
    @SerializedName("productName") val productName: String?,
    @SerializedName("productUrl") val productUrl: String?,
    @SerializedName("token") val token: String?,
    @SerializedName("chargeAmount") val chargeAmount: Double?,
    @SerializedName("rewardPoints") val rewardPoints: Int?,
    @SerializedName("gateway") val gateway: String?,
    @SerializedName("paymentReference") val paymentReference: String?,
    @SerializedName("referenceId") val referenceId: String?
)
