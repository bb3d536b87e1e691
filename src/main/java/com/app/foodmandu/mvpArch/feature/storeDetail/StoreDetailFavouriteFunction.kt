/*
 * Takes a String argument and adds a food cart through the presenter's cart repository, first
 * hiding the view's progress and loading indicators when showLoading is set.
 */
package com.app.foodmandu.mvpArch.feature.storeDetail

import com.app.foodmandu.model.response.shoppingCarts.FoodCart

class StoreDetailFavouriteFunction(
    private val showLoading: Boolean,
    private val view: StoreDetailRevampView,
    private val presenter: StoreDetailRevampPresenter,
    private val cart: FoodCart
) : Function1<Any, Any?> {
    override fun invoke(p1: Any): Any? {
        p1 as String
        if (showLoading) {
            view.hideProgress()
            view.hideLoading()
        }
        // Null when the presenter has no interactor or cart repository.
        return presenter.interactor?.cartRepository?.addFoodToCart(
            p1,
            cart, presenter.compositeDisposable
        )
    }
}
