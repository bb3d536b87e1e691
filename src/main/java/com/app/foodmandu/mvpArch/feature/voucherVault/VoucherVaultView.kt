/*
 * Callbacks the voucher vault screen implements to receive a page of vouchers and a success
 * response.
 */
package com.app.foodmandu.mvpArch.feature.voucherVault

import com.app.foodmandu.feature.shared.base.BaseView
import com.app.foodmandu.model.response.GeneralSuccessResponse
import com.app.foodmandu.model.voucher.VoucherDataModel

interface VoucherVaultView : BaseView {
    fun showVouchers(list: List<VoucherDataModel>?)
    fun showSuccessMessage(response: GeneralSuccessResponse?)
}
