package com.app.foodmandu.mvpArch.feature.cart.cartCheckout

import app.cart.callbacks.CartCheckoutPairCallback
import com.app.foodmandu.feature.cart.successDialog.SuccessDialogFragmentNew
import com.app.foodmandu.util.Util

/**
 * The checkout's answer to the home-page refresh it runs. A refresh with the loader shown is the
 * place-order button's (or the one after an order): the progress is dismissed, then before an
 * order the address and slot are checked and the order goes on, after one the order-placed screen
 * opens. A refresh without the loader (an address was chosen or removed) only stores the layout.
 * A failure is shown.
 */
class CartCheckoutHomePageCallback(
    private val fragment: CartCheckoutFragment,
    private val isLoaderVisible: Boolean
) : CartCheckoutPresenter.HomeCategoryListener {

    override fun onHomeCategoryLoaded(result: Any?) {
        if (!isLoaderVisible) return
        Util.dismissProgress()
        val placed = fragment.checkoutData
        if (placed == null) {
            CartCheckoutPairCallback(fragment, 2).invoke(fragment.confirmWithoutCall ?: false, fragment.orderComment ?: "")
        } else {
            SuccessDialogFragmentNew(placed).show(fragment.parentFragmentManager, "SuccessDialogFragmentNew")
        }
    }

    fun onError(message: String?) {
        Util.dismissProgress()
        fragment.showMessage(message)
    }
}
