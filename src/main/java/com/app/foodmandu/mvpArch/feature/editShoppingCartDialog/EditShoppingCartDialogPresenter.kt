/*
 * Every method is a no-op unless a view is attached; otherwise it builds a dispatcher from this
 * presenter, the arguments and a fixed code, and runs it on that view.
 */
package com.app.foodmandu.mvpArch.feature.editShoppingCartDialog

import app.dispatch2.RequestDispatcher
import app.dispatch2.ViewActionDispatcher
import com.app.foodmandu.feature.shared.base.BasePresenter
import com.app.foodmandu.model.response.shoppingCarts.FavouriteItem
import com.app.foodmandu.model.response.shoppingCarts.FoodCart

/**
 * Updates and deletes the items of a basket and toggles a food's favourite state.
 */
class EditShoppingCartDialogPresenter : BasePresenter<EditShoppingCartDialogView>() {
    val interactor: EditShoppingCartDialogInteractor = EditShoppingCartDialogInteractor()

    fun updateCart(foodCart: FoodCart?) {
        ifViewAttached { ViewActionDispatcher(this, foodCart, 24).run(it) }
    }

    fun makeFoodFavouriteUnFavourite(favouriteItem: FavouriteItem?) {
        ifViewAttached { ViewActionDispatcher(this, favouriteItem, 23).run(it) }
    }

    /**
     * The item id, total price and quantity pass through unchecked, so any of them may reach the
     * dispatcher as null.
     */
    fun deleteCartItem(itemId: Int?, totalPrice: Int?, quantity: Int?) {
        ifViewAttached { RequestDispatcher(this, itemId, totalPrice, quantity, 12).run(it) }
    }
}
