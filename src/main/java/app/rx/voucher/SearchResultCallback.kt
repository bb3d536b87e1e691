package app.rx.voucher

import com.app.foodmandu.model.response.GeneralSuccessResponse
import com.app.foodmandu.mvpArch.feature.voucherVault.VoucherVaultView

/**
 * Result of adding a voucher code: kind 0 hides the loader and shows the server's success
 * message; any other kind takes the Throwable, hides the loader and shows its message.
 */
class SearchResultCallback(private val view: VoucherVaultView, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        view.hideProgress()
        when (kind) {
            0 -> view.showSuccessMessage(result as GeneralSuccessResponse?)
            else -> view.showMessage((result as Throwable).message)
        }
    }
}
