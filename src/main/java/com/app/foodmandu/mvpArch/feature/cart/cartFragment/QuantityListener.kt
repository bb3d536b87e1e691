package com.app.foodmandu.mvpArch.feature.cart.cartFragment

/**
 * Told the number of items left in a cart list after one was changed or removed.
 */
fun interface QuantityListener {
    fun onClick(count: Int)
}
