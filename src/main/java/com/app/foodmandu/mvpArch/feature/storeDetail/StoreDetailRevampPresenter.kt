/*
 * Presenter for a store's detail screen. The load, product, item detail, favourite and delete
 * methods each pass their arguments and this presenter to a view action class, then run it against
 * the current view; they do nothing while no view is attached. updateCartItem builds its chain
 * here instead. It fetches the token with newResultSingle, flat-maps it into
 * StoreDetailFavouriteFunction, applies the schedulers and subscribes. The subscription goes into
 * compositeDisposable.
 */
package com.app.foodmandu.mvpArch.feature.storeDetail

import com.app.foodmandu.feature.bottomNav.home.HomeInteractor
import com.app.foodmandu.feature.shared.base.BasePresenter
import com.app.foodmandu.model.response.shoppingCarts.FavouriteItem
import com.app.foodmandu.model.response.shoppingCarts.FoodCart
import com.app.foodmandu.mvpArch.feature.orderHistory.OrderHistoryViewAction
import com.app.foodmandu.util.enums.StoreScrollNavigationEnum
import app.rx.menu.StoreLoadAction
import com.app.foodmandu.util.extensions.applySchedulers
import io.reactivex.Single
import io.reactivex.disposables.Disposable

/**
 * A store's detail screen: each request is a view action run while a view is attached; the
 * actions fetch the token first and reach the server through the interactor's repositories.
 */
class StoreDetailRevampPresenter(val homeInteractor: HomeInteractor) : BasePresenter<StoreDetailRevampView>() {
    /**
     * Created together with the presenter, so this val is set from the start even though its type
     * allows null.
     */
    val interactor: StoreDetailInteractor? = StoreDetailInteractor()

    /** The latest store product request; a new one disposes it first. */
    var storeDisposable: Disposable? = null

    fun fetchToken() = newResultSingle()

    fun loadStoreDetail(
        vendorId: String?,
        latitude: Double,
        longitude: Double,
        isFromSearch: Boolean,
        categoryId: Int?,
        brandIds: ArrayList<*>
    ) {
        // brandIds is copied into a new ArrayList, so later changes to the caller's list do not
        // reach the request.
        view?.let { StoreDetailLoadViewAction(this, vendorId, latitude, longitude, ArrayList<Any?>(brandIds), isFromSearch, categoryId).run(it) }
    }

    fun fetchStoreProducts(storeId: Int?, sortType: String?, brandIds: ArrayList<*>?, showSoldOutAtBottom: Boolean) {
        view?.let { StoreDetailViewAction(this, storeId, sortType, brandIds, showSoldOutAtBottom, 1).run(it) }
    }

    fun fetchCategoryProducts(
        storeId: Int?,
        categoryId: Int?,
        sortType: String?,
        brandIds: ArrayList<*>?,
        showSoldOutAtBottom: Boolean,
        navigation: StoreScrollNavigationEnum?
    ) {
        // StoreLoadAction is shared with the fragment presenter, which passes 1 as the last
        // argument where this one passes 2.
        view?.let { StoreLoadAction(this, storeId, categoryId, sortType, brandIds, showSoldOutAtBottom, navigation, 2).run(it) }
    }

    fun fetchFoodItemDetail(productId: Int?, fromFavourites: Boolean) {
        view?.let { OrderHistoryViewAction(this, productId, fromFavourites, 2).run(it) }
    }

    fun makeFoodFavouriteUnFavourite(favouriteItem: FavouriteItem?, fromFavourites: Boolean) {
        view?.let { OrderHistoryViewAction(this, favouriteItem, fromFavourites, 1).run(it) }
    }

    fun deleteCartItem(fromCart: Boolean, shoppingCartItemId: Int?, shoppingCartId: Int?, productId: Int?) {
        // fromCart comes before the presenter here, which selects a different
        // StoreDetailViewAction constructor from the one fetchStoreProducts uses.
        view?.let { StoreDetailViewAction(fromCart, this, shoppingCartItemId, shoppingCartId, productId, 2).run(it) }
    }

    /** Saves the changed cart item; the view then tells the other screens that the cart changed. */
    fun updateCartItem(fromFavourites: Boolean, cart: FoodCart, shoppingCartId: Int?) {
        // The block runs only with an attached view, and that view is captured for both subscribe
        // callbacks.
        ifViewAttached { view ->
            @Suppress("UNCHECKED_CAST")
            val single = (newResultSingle() as Single<Any>)
                .flatMap { token -> StoreDetailFavouriteFunction(true, view, this, cart).invoke(token) as Single<Any> }
                .applySchedulers()
            // On success the view is told the cart changed, with null as the argument; on error
            // only the progress is hidden.
            single?.subscribe({ view.notifyCartChanged(null) }, { view.hideProgress() })
                ?.let { compositeDisposable?.add(it) }
        }
    }
}
