package com.app.foodmandu.mvpArch.feature.notification.generalNotification

import android.content.Context
import app.dispatch4.TaskDispatcher
import com.app.foodmandu.feature.shared.base.BasePresenter
import com.app.foodmandu.mvpArch.feature.notification.NotificationInteractor
import com.app.foodmandu.mvpArch.feature.repository.AppInfoRepository
import presenter.notification.PresenterViewAction

/**
 * Loads the pages of this tab's notifications and, once shown, the app info that resets the
 * unread count; both through the shared dispatchers.
 */
class GeneralNotificationPresenter : BasePresenter<GeneralNotificationView>() {
    @JvmField
    val interactor = NotificationInteractor()

    @JvmField
    val repository = AppInfoRepository()

    @JvmField
    var updateDialogShown = false

    fun loadNotifications(view: GeneralNotificationView, page: Int, pageSize: Int, reset: Boolean) {
        PresenterViewAction(this, page, pageSize, reset, 1).run(view)
    }

    fun markNotificationsRead(view: GeneralNotificationView, context: Context) {
        TaskDispatcher(this, context, 4).run(view)
    }
}
