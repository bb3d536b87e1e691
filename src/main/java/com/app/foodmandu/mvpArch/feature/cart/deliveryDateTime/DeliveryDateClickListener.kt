package com.app.foodmandu.mvpArch.feature.cart.deliveryDateTime

import com.app.foodmandu.model.deliveryDateTime.AvailableDate

/**
 * Told which available delivery date was picked.
 */
fun interface DeliveryDateClickListener {
    fun onDeliveryDateItemClick(date: AvailableDate?)
}
