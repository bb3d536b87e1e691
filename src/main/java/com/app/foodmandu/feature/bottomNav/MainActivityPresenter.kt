/*
 * Drives the main screen's background work. Store config, action logging and push-token updates
 * are each wrapped in a TaskDispatcher and run through ifViewAttached, so they run only while a
 * view is attached; the integer picks the task. getNotifications builds its Rx chain by hand: the
 * token from a result Single feeds a flat map into the presenter function, and the result or error
 * goes to view callbacks. The observer joins compositeDisposable, so it is disposed with the
 * presenter's other work.
 */
package com.app.foodmandu.feature.bottomNav

import app.bottomnav.MainActivityPresenterFunction
import app.bottomnav.MainActivityViewCallback
import app.dispatch4.TaskDispatcher
import com.app.foodmandu.feature.shared.base.BasePresenter
import com.app.foodmandu.model.request.LogAction
import com.app.foodmandu.mvpArch.feature.notification.NotificationInteractor
import com.app.foodmandu.util.extensions.applySchedulers
import com.google.firebase.iid.InstanceIdResult
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction
import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.single.SingleFlatMap

// TaskDispatcher serves every view type, so its ViewAction is cast to this presenter's view.
@Suppress("UNCHECKED_CAST")
class MainActivityPresenter : BasePresenter<MainActivityView>() {

    val interactor = StoreConfigInteractor()
    val mainInteractor = MainInteractor()
    val notificationInteractor = NotificationInteractor()
    var updateDialogShown = false

    /** App info, then the stored store config (TaskDispatcher kind 23). */
    fun getStoreConfig(activity: MainActivity) {
        ifViewAttached(TaskDispatcher(this, activity, 23) as ViewAction<MainActivityView>)
    }

    fun sendLogAction(logAction: LogAction) {
        ifViewAttached(TaskDispatcher(this, logAction, 24) as ViewAction<MainActivityView>)
    }

    fun updatePushToken(result: InstanceIdResult) {
        // The token string is read from the InstanceIdResult here, before the dispatcher runs.
        ifViewAttached(TaskDispatcher(result.token, this, 25) as ViewAction<MainActivityView>)
    }

    /** The first page of all notifications, handed to handleNotificationResponse. */
    fun getNotifications() {
        // Without a view nothing is requested. The view captured here is the one both callbacks
        // later use.
        val view = view ?: return
        val single = SingleFlatMap<Any?, Any?>(newResultSingle(), Function { token ->
            MainActivityPresenterFunction(this, 1).invoke(token as String) as SingleSource<Any?>
        }).applySchedulers() ?: return
        val observer = ConsumerSingleObserver<Any?>(
            Consumer { MainActivityViewCallback(view, 1).invoke(it) },
            Consumer { MainActivityViewCallback(view, 2).invoke(it) })
        single.subscribe(observer)
        // When compositeDisposable is null, the observer is not tracked.
        compositeDisposable?.add(observer)
    }
}
