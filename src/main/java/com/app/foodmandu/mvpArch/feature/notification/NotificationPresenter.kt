package com.app.foodmandu.mvpArch.feature.notification

import com.app.foodmandu.feature.bottomNav.home.HomeInteractor
import app.callbacks.ActionDispatcher
import com.app.foodmandu.feature.shared.base.BasePresenter

/**
 * The notification host's presenter: loads a page of all notifications through the shared
 * dispatcher, which hands the result to [NotificationView.showNotifications].
 */
class NotificationPresenter : BasePresenter<NotificationView>() {
    @JvmField
    val interactor = NotificationInteractor()

    /** Click logging goes through the home repository. */
    @JvmField
    val homeInteractor = HomeInteractor()

    fun getNotifications(page: Int, pageSize: Int) {
        view?.let { ActionDispatcher(this, 19, page, pageSize).run(it) }
    }
}
