package com.app.foodmandu.mvpArch.feature.cart.deliveryDateTime

import com.app.foodmandu.model.deliveryDateTime.TimeSlot

/**
 * Told which available delivery time slot was picked.
 */
fun interface DeliveryTimeClickListener {
    fun onDeliveryTimeItemClick(slot: TimeSlot?)
}
