package com.app.foodmandu.feature.bottomNav.home

import com.app.foodmandu.model.appInfo.DeliverySchedule
import com.app.foodmandu.mvpArch.database.DeliveryScheduleDbManager
import io.reactivex.functions.Action

/**
 * Runs once the manager has cleared the stored delivery schedules: the app info's schedules are
 * stored in their place.
 */
class HomePresenterParseDeliverySchedule(
    private val deliverySchedule: List<DeliverySchedule>,
    private val manager: DeliveryScheduleDbManager
) : Action {
    override fun run() {
        deliverySchedule.forEach { it.save() }
    }
}
