/*
 * Callbacks that the presenter drives in AllNotificationFragment: a loaded page with its reset
 * flag, an error with a page, and openMainActivity.
 */
package com.app.foodmandu.mvpArch.feature.notification.allNotification

import com.app.foodmandu.feature.shared.base.BaseView
import com.app.foodmandu.model.NotificationResponse

interface AllNotificationView : BaseView {
    fun onNotificationsLoaded(response: NotificationResponse?, reset: Boolean)
    fun showError(page:Int, message: String?)
    fun openMainActivity()
}
