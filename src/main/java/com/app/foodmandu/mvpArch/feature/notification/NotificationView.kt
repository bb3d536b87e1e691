/*
 * Contract for a view that receives a loaded notification response, or an error message paired
 * with a page number.
 */
package com.app.foodmandu.mvpArch.feature.notification

import com.app.foodmandu.feature.shared.base.BaseView
import com.app.foodmandu.model.NotificationResponse

interface NotificationView : BaseView {
    fun showNotifications(response: NotificationResponse)
    fun showError(page:Int, message: String?)
}
