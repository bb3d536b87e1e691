package com.app.foodmandu.mvpArch.feature.storeDetail

import com.app.foodmandu.feature.shared.repository.StoreRepository
import com.app.foodmandu.model.response.shoppingCarts.FavouriteItem
import com.app.foodmandu.mvpArch.feature.repository.ShoppingCartRepository
import io.reactivex.disposables.CompositeDisposable

/**
 * Store requests go through storeRepository, cart and favourite changes through
 * shoppingCartRepository.
 */
class StoreDetailInteractor {
    val storeRepository: StoreRepository = StoreRepository()
    val shoppingCartRepository: ShoppingCartRepository = ShoppingCartRepository()

    fun updateFavourite(token: String?, favouriteItem: FavouriteItem, disposable: CompositeDisposable?) =
        shoppingCartRepository.addFavouriteItem(token, favouriteItem, disposable)
}
