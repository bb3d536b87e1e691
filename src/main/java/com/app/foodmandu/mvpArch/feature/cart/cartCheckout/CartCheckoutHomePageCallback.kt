package com.app.foodmandu.mvpArch.feature.cart.cartCheckout

import com.app.foodmandu.util.Util

/**
 * The checkout's answer to the home-page refresh it runs before an order: once stored, the
 * progress is dismissed when the loader was shown; a failure is shown.
 */
class CartCheckoutHomePageCallback(
    private val fragment: CartCheckoutFragment,
    private val isLoaderVisible: Boolean
) : CartCheckoutPresenter.HomeCategoryListener {

    override fun onHomeCategoryLoaded(result: Any?) {
        if (isLoaderVisible) Util.dismissProgress()
    }

    fun onError(message: String?) {
        Util.dismissProgress()
        fragment.showMessage(message)
    }
}
