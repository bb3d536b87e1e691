package com.app.foodmandu.mvpArch.feature.restaurantDetail

import app.cart.callback.ApiRequest
import app.detail.actions.RestaurantLoadAction
import app.dispatch4.TaskDispatcher
import app.profile.ActionTask
import com.app.foodmandu.feature.shared.base.BasePresenter
import com.app.foodmandu.mvpArch.feature.shoppingCart.ShoppingCartInteractor
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

class RestaurantDetailPresenter : BasePresenter<RestaurantDetailView>() {
    val interactor: RestaurantDetailInteractor = RestaurantDetailInteractor()
    val shoppingCartInteractor: ShoppingCartInteractor = ShoppingCartInteractor()

    /**
     * Runs the action against the attached view; nothing happens when no view is attached.
     */
    fun load(action: MvpBasePresenter.ViewAction<MvpView>) {
        view?.let { action.run(it) }
    }

    fun fetchRestaurant(vendorId: String?, latitude: Double, longitude: Double) {
        load(RestaurantLoadAction(this, vendorId, latitude, longitude, 2))
    }

    /**
     * Adds (true) or removes (false) the vendor from the user's favourites.
     */
    fun makeVendorFavourite(favourite: Boolean, vendorId: String?, position: Int?) {
        load(ApiRequest(favourite, this, vendorId, position))
    }

    fun fetchLayouts(vendorId: String?, categoryId: String?) {
        load(ActionTask(this, 6, vendorId, categoryId))
    }

    fun fetchOrders(vendorId: String?) {
        load(TaskDispatcher(this, vendorId, 21))
    }
}
