package com.app.foodmandu.mvpArch.feature.storeDetail.storeFavouriteFragment

import app.dispatch2.ViewActionDispatcher
import com.app.foodmandu.feature.shared.base.BasePresenter
import com.app.foodmandu.model.response.shoppingCarts.FavouriteItem
import com.app.foodmandu.model.response.shoppingCarts.FoodCart
import com.app.foodmandu.mvpArch.feature.storeDetail.StoreDetailInteractor
import com.app.foodmandu.util.extensions.applySchedulers
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

/**
 * A store's favourite products: each request is a view action run while a view is attached.
 */
class StoreMenuFavouritePresenter : BasePresenter<StoreMenuFavouriteView>() {
    val interactor: StoreDetailInteractor? = StoreDetailInteractor()

    val disposables: CompositeDisposable? get() = compositeDisposable

    fun getFavouriteProducts(storeId: String?) {
        ifViewAttached(ViewActionDispatcher(this, storeId, 0))
    }

    fun makeFoodFavouriteUnFavourite(favouriteItem: FavouriteItem?) {
        ifViewAttached(ViewActionDispatcher(this, favouriteItem, 1))
    }

    fun addToCart(foodCart: FoodCart?) {
        ifViewAttached(ViewActionDispatcher(this, foodCart, 2))
    }

    fun getProductDetail(productId: Int?) {
        ifViewAttached(ViewActionDispatcher(this, productId, 3))
    }

    /** Removes the item from the store's cart, then refreshes the item on screen. */
    fun deleteCartItem(shoppingCartItemId: Int?, storeId: Int?, shoppingCartId: Int?) {
        ifViewAttached { view ->
            @Suppress("UNCHECKED_CAST")
            val single = (newResultSingle() as Single<Any>)
                .flatMap { token -> interactor!!.cartRepository.removeCartItem(token as String, shoppingCartItemId, compositeDisposable) as Single<Any> }
                .applySchedulers()
            single?.subscribe({ view.hideProgress() }, { view.hideProgress() })
                ?.let { compositeDisposable?.add(it) }
        }
    }
}
