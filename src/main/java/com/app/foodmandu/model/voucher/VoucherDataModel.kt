package com.app.foodmandu.model.voucher

import com.app.foodmandu.model.response.voucherListResponse.VoucherListResponse

/** The voucher screens' name for a voucher of the vault list. */
typealias VoucherDataModel = VoucherListResponse
