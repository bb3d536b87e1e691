/*
 * Adds nothing to BasePresenter; the detail view asks it for nothing.
 */
package com.app.foodmandu.mvpArch.feature.notification.notificationDetail

import com.app.foodmandu.feature.shared.base.BasePresenter

class NotificationDetailPresenter : BasePresenter<NotificationDetailView>()
