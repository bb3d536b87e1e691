/*
 * Each basket request runs only while a view is attached, as a shared dispatcher bound to this
 * presenter and a case number. With no view attached, the request is dropped.
 */
package com.app.foodmandu.mvpArch.feature.shoppingCart

import app.dispatch4.TaskDispatcher
import app.home.callbacks.ActionForwarder
import com.app.foodmandu.feature.shared.base.BasePresenter

/**
 * Fetches the user's baskets and deletes one by its id.
 */
class ShoppingCartPresenter : BasePresenter<ShoppingCartView>() {
    val interactor: ShoppingCartInteractor = ShoppingCartInteractor()

    fun getShoppingCarts() {
        ifViewAttached { ActionForwarder(this, 0).run(it) }
    }

    fun deleteShoppingCart(shoppingCartId: String) {
        ifViewAttached { TaskDispatcher(this, shoppingCartId, 28).run(it) }
    }
}
