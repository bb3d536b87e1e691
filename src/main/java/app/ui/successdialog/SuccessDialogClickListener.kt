/*
 * Handles the success-dialog buttons. Index 0 opens the store listing for this app's package name
 * with an ACTION_VIEW intent and then dismisses the dialog, while any other index only dismisses
 * it.
 */
package app.ui.successdialog

import android.content.Intent
import android.net.Uri
import android.view.View
import com.app.foodmandu.feature.cart.successDialog.SuccessDialogFragmentNew

class SuccessDialogClickListener(val dialogFragment: SuccessDialogFragmentNew, val caseIndex: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (caseIndex) {
            0 -> {
                val uri =
                    Uri.parse("https://play.google.com/store/apps/details?id=" + dialogFragment.context?.packageName)
                val goToMarket = Intent(Intent.ACTION_VIEW, uri)
                // With no context, no activity starts, but the dialog is still dismissed.
                dialogFragment.context?.startActivity(goToMarket)
                dialogFragment.successDialog?.dismiss()
            }
            else -> {
                dialogFragment.successDialog?.dismiss()
            }
        }
    }
}
