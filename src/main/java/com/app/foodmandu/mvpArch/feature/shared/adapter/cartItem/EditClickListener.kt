package com.app.foodmandu.mvpArch.feature.shared.adapter.cartItem

import com.app.foodmandu.model.Food
import com.app.foodmandu.model.listener.OnClickListener
import com.app.foodmandu.model.listener.UpdateItemClickListener

/**
 * Opens the update of a cart item at its current quantity.
 */
class EditClickListener(
    val holder: CartItemViewHolder,
    private val updateItemClickListener: UpdateItemClickListener,
    private val food: Food
) : OnClickListener {
    override fun onClicked() {
        updateItemClickListener.onUpdateItemClick(food.quantity.toInt(), food)
    }
}
