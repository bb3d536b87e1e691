/*
 * Hands cart and favourite requests to shared dispatchers bound to this presenter, its argument
 * and a case number. They run only while a view is attached, so a detached view silently drops the
 * request.
 */
package com.app.foodmandu.mvpArch.feature.shoppingCartDialog

import app.callbacks6.PresenterViewAction
import app.dispatch4.TaskDispatcher
import com.app.foodmandu.feature.shared.base.BasePresenter
import com.app.foodmandu.model.response.shoppingCarts.FavouriteItem
import com.app.foodmandu.model.response.shoppingCarts.FoodCart

/**
 * Adds a food to the cart and toggles a food's favourite state.
 */
class ShoppingCartDialogPresenter : BasePresenter<ShoppingCartDialogView>() {
    val interactor: ShoppingCartDialogInteractor = ShoppingCartDialogInteractor()

    fun updateCart(foodCart: FoodCart) {
        // The add-to-cart request and the favourite toggle go through different dispatcher
        // classes.
        ifViewAttached { PresenterViewAction(this, foodCart, 0).run(it) }
    }

    fun makeFoodFavouriteUnFavourite(favouriteItem: FavouriteItem) {
        ifViewAttached { TaskDispatcher(this, favouriteItem, 7).run(it) }
    }
}
