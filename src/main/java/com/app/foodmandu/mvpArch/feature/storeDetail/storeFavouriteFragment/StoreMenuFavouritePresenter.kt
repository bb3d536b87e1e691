/*
 * Presenter for a store's favourite products tab. The fetch, favourite, add-to-cart and detail
 * methods each pass their argument to a ViewActionDispatcher, together with this presenter and a
 * different number, and run it on the current view; they do nothing while no view is attached.
 * deleteCartItem builds its own chain: the token from newResultSingle is flat-mapped into the cart
 * repository's removeCartItem, and the subscription is kept in compositeDisposable.
 */
package com.app.foodmandu.mvpArch.feature.storeDetail.storeFavouriteFragment

import app.dispatch2.ViewActionDispatcher
import com.app.foodmandu.feature.shared.base.BasePresenter
import com.app.foodmandu.model.response.shoppingCarts.FavouriteItem
import com.app.foodmandu.model.response.shoppingCarts.FoodCart
import com.app.foodmandu.mvpArch.feature.storeDetail.StoreMenuInteractor
import com.app.foodmandu.util.extensions.applySchedulers
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

/**
 * A store's favourite products: each request is a view action run while a view is attached.
 */
class StoreMenuFavouritePresenter : BasePresenter<StoreMenuFavouriteView>() {
    val interactor: StoreMenuInteractor? = StoreMenuInteractor()

    /**
     * Exposes the base presenter's compositeDisposable under another name; it is the same object.
     */
    val disposables: CompositeDisposable? get() = compositeDisposable

    fun getFavouriteProducts(storeId: String?) {
        view?.let { ViewActionDispatcher(this, storeId, 0).run(it) }
    }

    fun makeFoodFavouriteUnFavourite(favouriteItem: FavouriteItem?) {
        view?.let { ViewActionDispatcher(this, favouriteItem, 1).run(it) }
    }

    fun addToCart(foodCart: FoodCart?) {
        view?.let { ViewActionDispatcher(this, foodCart, 2).run(it) }
    }

    fun getProductDetail(productId: Int?) {
        view?.let { ViewActionDispatcher(this, productId, 3).run(it) }
    }

    /** Removes the item from the store's cart, then refreshes the item on screen. */
    fun deleteCartItem(shoppingCartItemId: Int?, storeId: Int?, shoppingCartId: Int?) {
        // interactor is force-unwrapped inside the chain; it is a val set when the presenter is
        // built.
        ifViewAttached { view ->
            @Suppress("UNCHECKED_CAST")
            val single = (newResultSingle() as Single<Any>)
                .flatMap { token -> interactor!!.cartRepository.removeCartItem(token as String, shoppingCartItemId, compositeDisposable) as Single<Any> }
                .applySchedulers()
            // Success and failure both just hide the progress, so the screen gets no other sign of
            // the result.
            single?.subscribe({ view.hideProgress() }, { view.hideProgress() })
                ?.let { compositeDisposable?.add(it) }
        }
    }
}
