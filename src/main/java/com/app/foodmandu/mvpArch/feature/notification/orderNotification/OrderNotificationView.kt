/*
 * Contract the order notifications presenter drives: deliver a page with its reset flag, report an
 * error with a page number, and refresh the badge.
 */
package com.app.foodmandu.mvpArch.feature.notification.orderNotification

import com.app.foodmandu.feature.shared.base.BaseView
import com.app.foodmandu.model.NotificationResponse

interface OrderNotificationView : BaseView {
    fun showNotifications(notificationResponse: NotificationResponse?, reset: Boolean)
    fun showError(page: Int, message: String?)
    fun navigateToHome()
}
