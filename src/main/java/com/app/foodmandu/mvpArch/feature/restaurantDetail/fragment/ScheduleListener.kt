package com.app.foodmandu.mvpArch.feature.restaurantDetail.fragment

/**
 * Reports a tap on a menu row's delivery-schedule icon with the food's delivery target id.
 */
interface ScheduleListener {
    fun onClick(productDeliveryTargetId: Int)
}
