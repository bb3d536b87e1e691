/*
 * Holds one store repository and one shopping cart repository for the store menu presenters, and
 * storeRepository returns the same object as repository. favourite passes the token, the item and
 * the caller's CompositeDisposable to addFavouriteItem and returns its result.
 */
package com.app.foodmandu.mvpArch.feature.storeDetail

import com.app.foodmandu.feature.shared.repository.StoreRepository
import com.app.foodmandu.model.response.shoppingCarts.FavouriteItem
import com.app.foodmandu.mvpArch.feature.repository.ShoppingCartRepository
import io.reactivex.disposables.CompositeDisposable

/**
 * The store menu tabs' repositories: store products and the shopping cart.
 */
class StoreMenuInteractor {
    val repository: StoreRepository = StoreRepository()
    val storeRepository: StoreRepository get() = repository
    val cartRepository: ShoppingCartRepository = ShoppingCartRepository()

    fun favourite(token: String?, favouriteItem: FavouriteItem, disposable: CompositeDisposable?) =
        cartRepository.addFavouriteItem(token, favouriteItem, disposable)
}
