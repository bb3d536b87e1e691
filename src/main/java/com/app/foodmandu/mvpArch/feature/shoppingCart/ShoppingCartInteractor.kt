/*
 * Gives the basket presenter its own ShoppingCartRepository, made once per interactor.
 */
package com.app.foodmandu.mvpArch.feature.shoppingCart

import com.app.foodmandu.mvpArch.feature.repository.ShoppingCartRepository

class ShoppingCartInteractor {
    val repository: ShoppingCartRepository = ShoppingCartRepository()
}
