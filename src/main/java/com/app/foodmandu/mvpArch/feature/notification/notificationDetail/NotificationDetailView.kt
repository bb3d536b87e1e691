package com.app.foodmandu.mvpArch.feature.notification.notificationDetail

import com.app.foodmandu.feature.shared.base.BaseView

/**
 * The notification detail screen; it shows what its intent carries and asks the presenter for nothing.
 */
interface NotificationDetailView : BaseView
