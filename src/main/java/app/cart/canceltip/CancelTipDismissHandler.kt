package app.cart.canceltip

import android.os.Handler
import android.os.Message
import com.app.foodmandu.mvpArch.feature.cart.cancelTip.CancelTipDialogFragment

/**
 * Both kinds do the same thing: close the cancel-tip dialog, then notify the callback. Both calls
 * are skipped when null. Returns false so the Handler still handles the message.
 */
class CancelTipDismissHandler(private val fragment: CancelTipDialogFragment, private val kind: Int) : Handler.Callback {
    override fun handleMessage(msg: Message?): Boolean {
        when (kind) {
            0 -> {
                fragment.dialog?.dismiss()
                fragment.callback?.onFinish()
            }
            else -> {
                fragment.dialog?.dismiss()
                fragment.callback?.onFinish()
            }
        }
        return false
    }
}
