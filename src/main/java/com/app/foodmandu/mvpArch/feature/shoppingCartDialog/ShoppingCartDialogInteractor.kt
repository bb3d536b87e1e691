package com.app.foodmandu.mvpArch.feature.shoppingCartDialog

import com.app.foodmandu.mvpArch.feature.repository.ShoppingCartRepository

/**
 * Cart item requests of the cart dialogs.
 */
class ShoppingCartDialogInteractor {
    val repository: ShoppingCartRepository = ShoppingCartRepository()
}
