/*
 * Each interactor creates its own ShoppingCartRepository and exposes it read-only.
 */
package com.app.foodmandu.mvpArch.feature.editShoppingCartDialog

import com.app.foodmandu.mvpArch.feature.repository.ShoppingCartRepository

class EditShoppingCartDialogInteractor {
    val repository = ShoppingCartRepository()
}
