package com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment

import app.callbacks.ActionDispatcher
import app.dispatch2.RequestDispatcher
import com.app.foodmandu.feature.bottomNav.MainActivityPresenter
import com.app.foodmandu.feature.shared.repository.HomeRepository
import com.app.foodmandu.model.request.LogAction
import com.app.foodmandu.mvpArch.feature.repository.HomePageLayoutRepository
import com.app.foodmandu.mvpArch.feature.restaurantDetail.RestaurantDetailPresenter
import com.app.foodmandu.mvpArch.feature.shared.model.RegisterToken
import io.reactivex.internal.operators.single.SingleCreate

/**
 * One request step of app.dispatch4.TaskDispatcher: maps the session token to the Single of a
 * request. Kind 0 loads the store's categories (argument is the vendor id), 22 the user's active
 * orders, 28 registers the push token, and 29 logs a user action.
 */
class PresenterTask(val presenter: Any?, val argument: Any?, val kind: Int) : (Any?) -> Any? {

    override fun invoke(token: Any?): Any? = when (kind) {
        0 -> (presenter as StoreDetailRevampFragmentPresenter).interactor!!.storeRepository.api
            .getStoreCategory(token as String?, (argument as String?)?.toIntOrNull(), null, null, false)
            .map { it.body() ?: emptyList<Any?>() }
        22 -> (presenter as RestaurantDetailPresenter).interactor.repository.api
            .getActiveOrderList(token as String?)
            .map { it.body() ?: emptyList<Any?>() }
        28 -> SingleCreate<Any>(
            RequestDispatcher(HomePageLayoutRepository(), token, argument as RegisterToken,
                (presenter as MainActivityPresenter).compositeDisposable, 21)
        )
        else -> SingleCreate<Any>(ActionDispatcher(HomeRepository(), 4, token, argument as LogAction))
    }
}
