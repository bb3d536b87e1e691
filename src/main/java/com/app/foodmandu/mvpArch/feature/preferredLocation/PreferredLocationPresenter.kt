package com.app.foodmandu.mvpArch.feature.preferredLocation

import app.callbacks.ActionDispatcher
import com.app.foodmandu.feature.http.HomeCategoriesHttpService
import com.app.foodmandu.feature.shared.base.BasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction
import androidx.fragment.app.FragmentActivity
import app.cart.callbacks.DispatchRunnable
import com.app.foodmandu.feature.http.HomeCategoryTask as HomeCategoryStore
import com.app.foodmandu.model.response.homePageLayout.HomePageLayoutResponse
import com.google.gson.Gson

// The shared dispatchers serve every view type, so their ViewAction is cast to this presenter's view.
@Suppress("UNCHECKED_CAST")
class PreferredLocationPresenter : BasePresenter<PreferredLocationView>() {

    /**
     * Stores a fresh home-page layout off the main thread, then reports on the main thread through
     * DispatchRunnable kind 7: the listener's onSuccess, else onError with the message.
     */
    class HomeCategoryTask(val activity: FragmentActivity, val callback: HomeCategoriesHttpService.HomeCategoriesListener) {
        fun execute(response: HomePageLayoutResponse?) {
            Thread {
                var code = 200
                var message: String? = null
                try {
                    HomeCategoryStore.loadHomeCategories(Gson().toJson(response))
                } catch (e: Exception) {
                    code = 0
                    message = e.message ?: ""
                }
                activity.runOnUiThread(DispatchRunnable(code, 7, this, message))
            }.start()
        }
    }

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
