/*
 * Callbacks the offers presenter uses to hand the fragment page results, load errors with their
 * page number, and a badge refresh.
 */
package com.app.foodmandu.mvpArch.feature.notification.offersNotification

import com.app.foodmandu.feature.shared.base.BaseView
import com.app.foodmandu.model.NotificationResponse

interface OffersNotificationView : BaseView {
    fun showNotifications(notificationResponse: NotificationResponse?, reset: Boolean)
    fun showError(page: Int, message: String?)
    fun navigateToHome()
}
