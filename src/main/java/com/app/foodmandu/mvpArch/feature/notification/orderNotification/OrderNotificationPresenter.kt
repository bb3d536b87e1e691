package com.app.foodmandu.mvpArch.feature.notification.orderNotification

import android.content.Context
import app.dispatch4.TaskDispatcher
import com.app.foodmandu.feature.shared.base.BasePresenter
import com.app.foodmandu.mvpArch.feature.notification.NotificationInteractor
import presenter.notification.PresenterViewAction

/**
 * Loads the pages of this tab's notifications and, once shown, the app info that resets the
 * unread count; both through the shared dispatchers.
 */
class OrderNotificationPresenter : BasePresenter<OrderNotificationView>() {
    @JvmField
    val interactor = NotificationInteractor()

    @JvmField
    var updateDialogShown = false

    fun getNotifications(page: Int, pageSize: Int, reset: Boolean) {
        view?.let { PresenterViewAction(this, page, pageSize, reset, 3).run(it) }
    }

    fun getNotificationCount(context: Context) {
        view?.let { TaskDispatcher(this, context, 8).run(it) }
    }
}
