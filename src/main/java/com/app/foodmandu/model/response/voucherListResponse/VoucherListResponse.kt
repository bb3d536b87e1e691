package com.app.foodmandu.model.response.voucherListResponse

import com.google.gson.annotations.SerializedName

/**
 * One voucher of the user's voucher vault, as the voucher list reply gives it.
 */
data class VoucherListResponse(
    @SerializedName("voucherCode")
    val voucherCode: String?,
    @SerializedName("voucherTitle")
    val voucherTitle: String?,
    @SerializedName("voucherSubTitle")
    val voucherSubTitle: String?,
    @SerializedName("voucherIcon")
    val voucherIcon: String?,
    @SerializedName("vendorName")
    val vendorName: String?,
    @SerializedName("validTill")
    val validTill: String?,
    @SerializedName("voucherStatus")
    val voucherStatus: String?
)
