package app.rx.voucher

import com.app.foodmandu.model.response.GeneralSuccessResponse
import com.app.foodmandu.model.voucher.VoucherDataModel
import com.app.foodmandu.mvpArch.feature.voucherVault.VoucherVaultView

/**
 * Result of adding a voucher code: kind 0 hides the loader and shows the server's success
 * message; kind 2 shows the vault's list; any other kind takes the Throwable, hides the loader and shows its message.
 */
class SearchResultCallback(private val view: VoucherVaultView, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        view.hideProgress()
        when (kind) {
            0 -> view.showSuccessMessage(result as GeneralSuccessResponse?)
            @Suppress("UNCHECKED_CAST")
            2 -> view.showVouchers(result as List<VoucherDataModel>?)
            else -> view.showMessage((result as Throwable).message)
        }
    }
}
