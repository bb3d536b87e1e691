package com.app.foodmandu.mvpArch.feature.manageDeliveryAddress

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.callbacks.ActionDispatcher
import callbacks.DeliveryAddressViewAction
import com.app.foodmandu.feature.http.HomeCategoriesHttpService
import com.app.foodmandu.feature.http.HomeCategoryTask as HomeCategoryStore
import com.app.foodmandu.feature.shared.base.BasePresenter
import com.app.foodmandu.model.response.homePageLayout.HomePageLayoutResponse
import com.app.foodmandu.mvpArch.feature.repository.HomePageLayoutRepository
import com.app.foodmandu.mvpArch.feature.repository.ManageDeliveryAddressRepository
import com.app.foodmandu.mvpArch.feature.repository.UpdateProfileRepository
import com.google.gson.Gson

/**
 * Presenter of the saved addresses: the requests run in the view actions (callbacks.DeliveryAddressViewAction,
 * app.cart.callbacks.MessageDispatcher, app.callbacks.ActionDispatcher) that reach the repositories below.
 */
class ManageDeliveryAddressPresenter : BasePresenter<ManageDeliveryAddressView>() {

    /** Deletes an address. */
    class Interactor {
        val repository = ManageDeliveryAddressRepository()
    }

    /** The home-page layout reloaded after the current address is deleted. */
    class CheckoutInteractor {
        val repository = HomePageLayoutRepository()
    }

    /** The profile, whose addresses are listed. */
    class ProfileInteractor {
        val updateProfileRepository = UpdateProfileRepository()
    }

    /**
     * Stores a fresh home-page layout off the main thread, then reports on the main thread: the
     * listener's onSuccess, else onError with the message.
     */
    class HomeCategoryTask(val activity: FragmentActivity, val callback: HomeCategoriesHttpService.HomeCategoriesListener) {
        fun execute(response: HomePageLayoutResponse?) {
            Thread {
                var message: String? = null
                try {
                    HomeCategoryStore.loadHomeCategories(Gson().toJson(response))
                } catch (e: Exception) {
                    message = e.message ?: ""
                }
                Handler(Looper.getMainLooper()).post {
                    if (message == null) callback.onSuccess() else callback.onError(message)
                }
            }.start()
        }
    }

    val interactor = Interactor()
    val repositoryProvider: Interactor get() = interactor
    val cartCheckoutInteractor = CheckoutInteractor()
    val manageDeliveryAddressInteractor = ProfileInteractor()

    /** The addresses of the stored profile. */
    fun loadAddresses(view: ManageDeliveryAddressView) {
        DeliveryAddressViewAction(this, 0).run(view)
    }

    /** The addresses as the server has them now. */
    fun refreshAddresses(view: ManageDeliveryAddressView) {
        DeliveryAddressViewAction(this, 1).run(view)
    }

    /** Reloads the home-page layout; the listener hears how it went. */
    fun updateServices(activity: FragmentActivity, extra: Any?, listener: HomeCategoriesHttpService.HomeCategoriesListener) {
        view?.let { ActionDispatcher(this, 18, activity, listener).run(it) }
    }
}
