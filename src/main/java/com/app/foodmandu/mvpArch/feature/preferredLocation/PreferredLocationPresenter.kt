package com.app.foodmandu.mvpArch.feature.preferredLocation

import app.callbacks.ActionDispatcher
import com.app.foodmandu.feature.http.HomeCategoriesHttpService
import com.app.foodmandu.feature.shared.base.BasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction

// The shared dispatchers serve every view type, so their ViewAction is cast to this presenter's view.
@Suppress("UNCHECKED_CAST")
class PreferredLocationPresenter : BasePresenter<PreferredLocationView>() {

    val interactor = PreferredLocationInteractor()

    /** How many restaurants serve the point; the answer reaches showRestaurant. */
    fun getServingRestaurant(latitude: String, longitude: String) {
        ifViewAttached(ActionDispatcher(this, 23, latitude, longitude) as ViewAction<PreferredLocationView>)
    }

    /** Loads and stores the home layout for the chosen location; the listener hears the end. */
    fun getHomePageLayout(activity: PreferredLocationActivity, listener: HomeCategoriesHttpService.HomeCategoriesListener) {
        ifViewAttached(ActionDispatcher(this, 24, activity, listener) as ViewAction<PreferredLocationView>)
    }
}
