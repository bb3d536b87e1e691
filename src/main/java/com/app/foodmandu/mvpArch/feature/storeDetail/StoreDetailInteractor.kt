/*
 * Holds one restaurant repository, one store repository and one shopping cart repository for the
 * store detail presenters, and shoppingCartRepository returns the same object as cartRepository.
 * favourite passes the token, the item and the caller's CompositeDisposable straight to
 * addFavouriteItem and returns its result.
 */
package com.app.foodmandu.mvpArch.feature.storeDetail

import com.app.foodmandu.feature.shared.repository.RestaurantRepository
import com.app.foodmandu.feature.shared.repository.StoreRepository
import com.app.foodmandu.model.response.shoppingCarts.FavouriteItem
import com.app.foodmandu.mvpArch.feature.repository.ShoppingCartRepository
import io.reactivex.disposables.CompositeDisposable

/**
 * The store detail screens' repositories: the store's detail, its products and the shopping cart.
 */
class StoreDetailInteractor {
    val repository: RestaurantRepository = RestaurantRepository()
    val storeRepository: StoreRepository = StoreRepository()
    val cartRepository: ShoppingCartRepository = ShoppingCartRepository()
    val shoppingCartRepository: ShoppingCartRepository get() = cartRepository

    fun favourite(token: String?, favouriteItem: FavouriteItem, disposable: CompositeDisposable?) =
        cartRepository.addFavouriteItem(token, favouriteItem, disposable)
}
