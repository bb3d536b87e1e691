package com.app.foodmandu.mvpArch.feature.storeDetail.storeMenuFragment

import app.dispatch2.ViewActionDispatcher
import app.rx.menu.StoreLoadAction
import com.app.foodmandu.feature.shared.base.BasePresenter
import com.app.foodmandu.model.response.shoppingCarts.FavouriteItem
import com.app.foodmandu.mvpArch.feature.storeDetail.StoreMenuInteractor

/**
 * A store's menu tab: each request is a view action run while a view is attached; the actions
 * fetch the token first and reach the server through the interactor's repositories.
 */
class StoreMenuPresenter : BasePresenter<StoreMenuView>() {
    val interactor: StoreMenuInteractor? = StoreMenuInteractor()
    val storeDetailInteractor: StoreMenuInteractor? get() = interactor

    fun fetchToken() = newResultSingle()

    fun getStoreProducts(
        storeId: Int?,
        query: String?,
        categoryId: Int?,
        option: String?,
        filters: ArrayList<*>?,
        flag: Boolean
    ) {
        view?.let { StoreLoadAction(this, storeId, query, categoryId, option, filters, flag).run(it) }
    }

    fun getFoodItemDetail(productId: Int?) {
        view?.let { ViewActionDispatcher(this, productId, 6).run(it) }
    }

    fun makeFoodFavouriteUnFavourite(favouriteItem: FavouriteItem?) {
        view?.let { ViewActionDispatcher(this, favouriteItem, 7).run(it) }
    }
}
