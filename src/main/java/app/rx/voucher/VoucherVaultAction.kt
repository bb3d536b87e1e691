/*
 * Turns a voucher code from the voucher vault screen into one of two actions picked by the
 * constructor's code. Code 0 puts the string on the clipboard and shows a toast. Any other code
 * stores it as an AddVoucherRequest on the activity, dispatches it through the presenter's view,
 * then hides the keyboard.
 */
package app.rx.voucher

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context.CLIPBOARD_SERVICE
import android.view.View
import android.widget.Toast
import app.dispatch2.ViewActionDispatcher
import com.app.foodmandu.model.voucher.AddVoucherRequest
import com.app.foodmandu.mvpArch.feature.voucherVault.VoucherVaultActivity
import com.app.foodmandu.mvpArch.feature.voucherVault.VoucherVaultPresenter
import com.app.foodmandu.util.KeyboardUtils

// code 0 copies the voucher code, any other code submits it
class VoucherVaultAction(
        private val activity: VoucherVaultActivity,
        private val code: Int
) : (String?) -> Unit {
    override fun invoke(it: String?) {
        when(code){
            0 ->{
                // A null argument is still copied, as an empty clip, rather than skipped.
                val code = it ?: ""
                val clipboard =
                    activity.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("label", code)
                clipboard.setPrimaryClip(clip)
                Toast.makeText(activity, "Code Copied", Toast.LENGTH_SHORT).show()
            }
            else -> {
                // The request is kept on the activity first, and that same field is what the
                // dispatcher below receives.
                activity.addVoucherRequest = AddVoucherRequest().apply { voucherCode = it }
                val presenter = activity.presenter as VoucherVaultPresenter
                // If the presenter has no attached view, nothing is dispatched, but the keyboard
                // is still hidden.
                presenter.view?.let { ViewActionDispatcher(activity.addVoucherRequest, presenter, 20).run(it) }
                KeyboardUtils(activity).hideKeyboard(View(activity))
            }
        }
    }
}
