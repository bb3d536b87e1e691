package com.app.foodmandu.model.response.voucherListResponse

import com.google.gson.annotations.SerializedName

/**
 * One voucher of the user's voucher vault; every text is optional and shown only when present.
 */
data class VoucherListResponse(
    @SerializedName("voucherIcon")
    val voucherIcon: String? = null,
    @SerializedName("voucherTitle")
    val voucherTitle: String? = null,
    @SerializedName("voucherSubTitle")
    val voucherSubTitle: String? = null,
    @SerializedName("vendorName")
    val vendorName: String? = null,
    @SerializedName("voucherCode")
    val voucherCode: String? = null,
    @SerializedName("validTill")
    val validTill: String? = null,
    @SerializedName("voucherStatus")
    val voucherStatus: String? = null
)
