/*
 * Turns a tap on a cart row's remove control into a request to set that food's quantity to 0.
 */
package com.app.foodmandu.mvpArch.feature.shared.adapter.cartItem

import com.app.foodmandu.model.Food
import com.app.foodmandu.model.listener.OnClickListener
import com.app.foodmandu.model.listener.UpdateItemClickListener

/**
 * Removes a cart item by asking for quantity 0.
 */
class RemoveClickListener(
    val holder: CartItemViewHolder,
    private val updateItemClickListener: UpdateItemClickListener,
    private val food: Food
) : OnClickListener {
    override fun onClicked() {
        // The food passed in at construction is reported, not one looked up by position.
        updateItemClickListener.onUpdateItemClick(0, food)
    }
}
