package com.app.foodmandu.mvpArch.feature.shared.adapter.cartItem

import com.app.foodmandu.model.Food
import com.app.foodmandu.model.listener.OnItemClickListener
import com.app.foodmandu.model.listener.OnProductNameClickListener

/**
 * Taps on a cart row's name or its delivery schedule icon, reported with the row's position.
 */
class DeliveryScheduleClickListener(
    val food: Food,
    private val deliveryScheduleClickListener: OnItemClickListener,
    private val clickListener: OnItemClickListener,
    private val holder: CartItemViewHolder
) : OnProductNameClickListener {
    override fun onNameClicked() {
        clickListener.onClick(holder.absoluteAdapterPosition)
    }

    override fun onIconClicked() {
        deliveryScheduleClickListener.onClick(holder.absoluteAdapterPosition)
    }
}
