package com.app.foodmandu.mvpArch.feature.cart.cartCheckout

import app.cart.callbacks.CartCheckoutPairCallback
import com.app.foodmandu.feature.cart.successDialog.SuccessDialogFragmentNew
import com.app.foodmandu.util.Util

/**
 * The checkout's answer to the home-page refresh it runs before an order and after one: once
 * stored, the progress is dismissed when the loader was shown; before an order the address and
 * slot are checked and the order goes on, after one the order-placed dialog opens; a failure is
 * shown.
 */
class CartCheckoutHomePageCallback(
    private val fragment: CartCheckoutFragment,
    private val isLoaderVisible: Boolean
) : CartCheckoutPresenter.HomeCategoryListener {

    override fun onHomeCategoryLoaded(result: Any?) {
        if (isLoaderVisible) Util.dismissProgress()
        val placed = fragment.checkoutData
        if (placed == null) {
            CartCheckoutPairCallback(fragment, 2).invoke(fragment.confirmWithoutCall ?: false, fragment.orderComment ?: "")
        } else {
            SuccessDialogFragmentNew(placed.storeRating).show(fragment.parentFragmentManager, "SuccessDialogFragmentNew")
        }
    }

    fun onError(message: String?) {
        Util.dismissProgress()
        fragment.showMessage(message)
    }
}
