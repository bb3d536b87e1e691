/*
 * Callbacks the main screen offers its presenter: notification results, store config loaded or
 * failed, and setting up the bottom navigation or reopening the main screen.
 */
package com.app.foodmandu.feature.bottomNav

import com.app.foodmandu.feature.shared.base.BaseView
import com.app.foodmandu.model.NotificationResponse
import com.app.foodmandu.model.StoreConfig

interface MainActivityView : BaseView {
    fun handleNotificationResponse(response: NotificationResponse?)
    fun updateNotificationsChanged()
    fun onStoreConfigLoaded(storeConfig: StoreConfig)
    fun showStoreConfigError()
    fun setupBottomNav()
    fun openMainActivity()
}
