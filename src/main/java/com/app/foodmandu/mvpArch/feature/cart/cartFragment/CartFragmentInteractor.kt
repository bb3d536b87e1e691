package com.app.foodmandu.mvpArch.feature.cart.cartFragment

import com.app.foodmandu.mvpArch.feature.repository.ShoppingCartRepository

/**
 * Cart requests of the cart screen.
 */
class CartFragmentInteractor {
    val repository: ShoppingCartRepository = ShoppingCartRepository()
}
