package com.app.foodmandu.model

import com.google.gson.annotations.SerializedName

/**
 * A page of the user's inbox notifications.
 */
data class NotificationResponse(
    @SerializedName("notifications")
    val notifications: List<UserNotificationDTO>? = null
)
