package com.app.foodmandu.feature.bottomNav.home

import android.content.Context
import android.location.Location
import androidx.fragment.app.FragmentActivity
import app.callbacks3.DeleteAccountNoteViewAction
import app.dispatch4.TaskDispatcher
import app.home.callbacks.HomeLoadAction
import app.home.callbacks.HomeLoadFlatMapAction
import app.profile.ActionTask
import com.app.foodmandu.feature.bottomNav.MainInteractor
import com.app.foodmandu.feature.homeCategories.CategoryListPresenter
import com.app.foodmandu.feature.shared.base.BasePresenter
import com.app.foodmandu.model.AppContacts
import com.app.foodmandu.model.request.LogAction
import com.app.foodmandu.model.response.homePageLayout.Items
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction
import io.reactivex.internal.operators.single.SingleCreate

// The shared dispatchers serve every view type, so their ViewAction is cast to this presenter's view.
@Suppress("UNCHECKED_CAST")
class HomePresenter : BasePresenter<HomeView>() {

    @JvmField
    val interactor = HomeInteractor()

    /** The app info, as the main screen loads it. */
    @JvmField
    val mainActivityInteractor = MainInteractor()

    @JvmField
    var updateDialogShown = false

    @JvmField
    var contactList: ArrayList<AppContacts>? = ArrayList()

    /** The user's token, which each home request is flat-mapped from. */
    fun createHomeRequest(): SingleCreate<*> = newResultSingle()

    /** The app info (notice, contacts, update dialog), handed to the ResponseHandler. */
    fun getAppInfo(context: Context) {
        ifViewAttached(HomeLoadFlatMapAction(this, context, 1))
    }

    /** The shake game's pre-result, to onShakeGamePreResultLoaded. */
    fun getShakeGamePreResult(context: Context) {
        ifViewAttached(HomeLoadFlatMapAction(this, context, 0))
    }

    /** The stored chat credentials, to onSyneVikCredentialsLoaded. */
    fun getSyneVikCredentials() {
        ifViewAttached(HomeLoadAction(this, 0))
    }

    /** The stored home info (out of service or not), to onHomeInfoLoaded. */
    fun getHomeInfo() {
        ifViewAttached(HomeLoadAction(this, 1))
    }

    /** The stored app info, to onAppInfoLoaded. */
    fun getLocalAppInfo() {
        ifViewAttached(HomeLoadAction(this, 2))
    }

    /** The user's active orders, to showActiveOrders; [refresh] is handed back with them. */
    fun fetchActiveOrders(refresh: Boolean) {
        ifViewAttached(DeleteAccountNoteViewAction(1, this, refresh) as ViewAction<HomeView>)
    }

    /** Fetches the home page layout, saves it locally and tells [callback]. */
    fun getHomePageLayout(activity: FragmentActivity, callback: HomeHttpRequestCallback) {
        ifViewAttached(ActionTask(this, 8, activity, callback) as ViewAction<HomeView>)
    }

    /** Whether the city at [location] is served, to onCityStatusLoaded. */
    fun getCityStatus(location: Location) {
        ifViewAttached(TaskDispatcher(this, location, 27) as ViewAction<HomeView>)
    }

    fun sendLogAction(logAction: LogAction) {
        ifViewAttached(TaskDispatcher(this, logAction, 26) as ViewAction<HomeView>)
    }

    /** Saves the items of a home layout item under the reference item [referenceItemId]. */
    fun saveHomeItem(item: Items?, referenceItemId: Long?) {
        CategoryListPresenter.saveCategoryItems(item, referenceItemId)
    }
}
