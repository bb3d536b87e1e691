package com.app.foodmandu.model.checkout

import com.google.gson.annotations.SerializedName

/**
 * The order checked by the server before payment: contact, address, payment, vendor, delivery time and device.
 * The arguments are positional.
 */
data class CheckoutValidate(
    @SerializedName("contactPhone") val contactPhone: String?,
    @SerializedName("firstName") val firstName: String?,
    @SerializedName("lastName") val lastName: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("phone1") val phone1: String?,
    @SerializedName("phone2") val phone2: String?,
    @SerializedName("organization") val organization: String?,
    @SerializedName("address1") val address1: String?,
    @SerializedName("address2") val address2: String?,
    @SerializedName("count") val count: Int?,
    @SerializedName("paymentMethodId") val paymentMethodId: String?,
    @SerializedName("orderType") val orderType: String?,
    @SerializedName("recurringOrderId") val recurringOrderId: Long?,
    @SerializedName("vendorId") val vendorId: String?,
    @SerializedName("shippingAddressId") val shippingAddressId: String?,
    @SerializedName("billingAddressId") val billingAddressId: Long?,
    @SerializedName("comment") val comment: String?,
    @SerializedName("deliveryTime") val deliveryTime: String?,
    @SerializedName("ipAddress") val ipAddress: String?,
    @SerializedName("shoppingCartId") val shoppingCartId: String?,
    @SerializedName("locationLat") val locationLat: Double?,
    @SerializedName("locationLng") val locationLng: Double?,
    @SerializedName("platform") val platform: String?,
    @SerializedName("coupon") val coupon: String?,
    @SerializedName("reward") val reward: String?,
    @SerializedName("appVersion") val appVersion: String?,
    @SerializedName("deliveryCharge") val deliveryCharge: String? = null,
    @SerializedName("isRecurringOrder") val isRecurringOrder: Boolean?,
    @SerializedName("startDate") val startDate: String?,
    @SerializedName("endDate") val endDate: String?,
    @SerializedName("timeValue") val timeValue: String? = null,
    @SerializedName("deliveryDays") val deliveryDays: String?
)
