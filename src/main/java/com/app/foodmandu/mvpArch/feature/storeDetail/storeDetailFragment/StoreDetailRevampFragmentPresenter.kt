package com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment

import android.content.Context
import app.dispatch4.TaskDispatcher
import app.rx.menu.StoreLoadAction
import com.app.foodmandu.feature.shared.base.BasePresenter
import com.app.foodmandu.model.response.shoppingCarts.FavouriteItem
import com.app.foodmandu.model.response.shoppingCarts.FoodCart
import com.app.foodmandu.model.restaurant.StoreDetailResponse
import com.app.foodmandu.mvpArch.feature.orderHistory.OrderHistoryViewAction
import com.app.foodmandu.mvpArch.feature.storeDetail.StoreDetailInteractor
import com.app.foodmandu.mvpArch.feature.storeDetail.StoreDetailSearchFunction
import com.app.foodmandu.mvpArch.feature.storeDetail.StoreDetailViewAction
import com.app.foodmandu.util.enums.StoreScrollNavigationEnum
import com.app.foodmandu.util.Util
import com.app.foodmandu.util.extensions.applySchedulers
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import kotlin.jvm.internal.Ref
import presenter.notification.PresenterViewAction

/**
 * The store tab's requests, run as view actions while a view is attached. Each fetches the token
 * first and reaches the server through the interactor's repositories.
 */
class StoreDetailRevampFragmentPresenter : BasePresenter<StoreDetailRevampFragmentView>() {
    val interactor: StoreDetailInteractor? = StoreDetailInteractor()

    /** The latest store product request; a new one disposes it first. */
    var storeDisposable: Disposable? = null

    /** Set once the app update prompt has been shown for this screen. */
    var hasShownUpdate = false

    fun fetchToken() = newResultSingle()

    fun buildSingle() = newResultSingle()

    fun getStoreDetail(storeId: String?, latitude: Double, longitude: Double, brandIds: ArrayList<*>) {
        ifViewAttached { view ->
            view.showLoader()
            @Suppress("UNCHECKED_CAST")
            val single = (newResultSingle() as Single<Any>)
                .flatMap { token ->
                    StoreDetailSearchFunction(Ref.ObjectRef(), this, storeId, latitude, longitude, brandIds, 1)
                        .invoke(token) as Single<Any>
                }
                .applySchedulers()
            // As the store screen's StoreDetailResponseHandler: the vendor, its filter options and category tabs,
            // then the products of the first category, or of the second for a signed-in user (whose first is
            // the favourites).
            single?.subscribe(
                {
                    val response = it as StoreDetailResponse?
                    view.showVendorDetailV2(response?.vendorDetail)
                    view.showFilterOptions(response?.filterOptions)
                    view.showSubCategories(response?.categories.orEmpty())
                    view.showRetry()
                    view.hideProgress()
                    view.selectCategoryTab(response?.categories?.getOrNull(if (Util.isLoggedIn()) 1 else 0)?.categoryId)
                },
                { StoreDetailRevampViewCallback(view, 1).invoke(it) }
            )?.let { compositeDisposable?.add(it) }
        }
    }

    /** The stored store config (the app info's store), handed to showStoreConfig. */
    fun getStoreConfig(context: Context) {
        view?.let { TaskDispatcher(this, context, 11).run(it) }
    }

    fun getStoreCategories(storeId: Int?, sortCode: String?, brandIds: ArrayList<*>?, showSoldOutAtBottom: Boolean) {
        view?.let { StoreDetailViewAction(this, storeId, sortCode, brandIds, showSoldOutAtBottom, 4).run(it) }
    }

    fun getCategoryProducts(
        storeId: Int?,
        categoryId: Int?,
        sortCode: String?,
        brandIds: ArrayList<*>?,
        showSoldOutAtBottom: Boolean,
        navigation: StoreScrollNavigationEnum?
    ) {
        view?.let { StoreLoadAction(this, storeId, categoryId, sortCode, brandIds, showSoldOutAtBottom, navigation, 1).run(it) }
    }

    fun makeFoodFavouriteUnFavourite(favouriteItem: FavouriteItem?, isFavouriteSection: Boolean) {
        view?.let { OrderHistoryViewAction(this, favouriteItem, isFavouriteSection, 3).run(it) }
    }

    fun deleteCartItem(isFavouriteSection: Boolean, shoppingCartItemId: Int?, shoppingCartId: Int?, productId: Int?) {
        view?.let { StoreDetailViewAction(isFavouriteSection, this, shoppingCartItemId, shoppingCartId, productId, 5).run(it) }
    }

    /** Saves the changed cart item, then shows its quantity in the cart bar (StoreDetailListHandler). */
    fun changeCartItem(isFavouriteSection: Boolean, cart: FoodCart, productId: Int?) {
        view?.let { PresenterViewAction(isFavouriteSection, this, cart, productId, 5).run(it) }
    }
}
