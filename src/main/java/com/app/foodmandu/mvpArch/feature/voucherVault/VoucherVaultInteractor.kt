package com.app.foodmandu.mvpArch.feature.voucherVault

import com.app.foodmandu.mvpArch.feature.repository.VoucherVaultRepository

/**
 * Holds the voucher vault's repository. Each instance creates its own repository.
 */
class VoucherVaultInteractor {
    val repository: VoucherVaultRepository = VoucherVaultRepository()
}
