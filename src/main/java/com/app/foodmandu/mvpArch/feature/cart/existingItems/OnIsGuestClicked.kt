package com.app.foodmandu.mvpArch.feature.cart.existingItems

/**
 * Implemented by the screen behind the existing-items dialog: told when the user goes on with the
 * new order.
 */
interface OnIsGuestClicked {
    fun onContinueClicked()
}
