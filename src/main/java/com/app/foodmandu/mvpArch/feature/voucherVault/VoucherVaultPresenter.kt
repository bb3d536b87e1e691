package com.app.foodmandu.mvpArch.feature.voucherVault

import com.app.foodmandu.feature.shared.base.BasePresenter

/**
 * The voucher vault's presenter; loading pages and adding a voucher run through the shared
 * dispatchers on its interactor.
 */
class VoucherVaultPresenter : BasePresenter<VoucherVaultView>() {
    val interactor = VoucherVaultInteractor()
}
