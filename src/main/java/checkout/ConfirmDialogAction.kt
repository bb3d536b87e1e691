package checkout

import android.os.Handler
import android.os.Message
import com.app.foodmandu.mvpArch.feature.cart.cartCheckout.CartCheckoutFragment

/**
 * Answer of the checkout's dialogs about the delivery address row at position. Kind 0: the address
 * can't be removed here, and the swiped row is put back.
 */
class ConfirmDialogAction(
    private val position: Int,
    private val kind: Int,
    private val fragment: CartCheckoutFragment
) : Handler.Callback {

    override fun handleMessage(msg: Message?): Boolean {
        when (kind) {
            0 -> fragment.deliverToAdapter?.restoreItem(position)
        }
        return false
    }
}
