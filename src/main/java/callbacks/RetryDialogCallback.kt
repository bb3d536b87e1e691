package callbacks

import android.os.Handler
import android.os.Message
import com.app.foodmandu.mvpArch.feature.cart.cartCheckout.CartCheckoutFragment

/**
 * Retry action of the checkout's failure dialogs: every kind fetches the checkout totals again
 * with the chosen payment and rider tip.
 */
class RetryDialogCallback(val fragment: CartCheckoutFragment, val kind: Int) : Handler.Callback {
    override fun handleMessage(msg: Message?): Boolean {
        fragment.fetchCheckoutData(fragment.selectedPaymentId, fragment.riderTip)
        return false
    }
}
