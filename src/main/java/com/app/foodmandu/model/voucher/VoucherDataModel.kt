package com.app.foodmandu.model.voucher

import com.app.foodmandu.model.response.voucherListResponse.VoucherListResponse

/** The vault screens and the voucher adapter share one voucher row type. */
typealias VoucherDataModel = VoucherListResponse
