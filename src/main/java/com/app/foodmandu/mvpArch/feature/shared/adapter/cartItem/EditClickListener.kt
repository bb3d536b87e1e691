package com.app.foodmandu.mvpArch.feature.shared.adapter.cartItem

import com.app.foodmandu.model.listener.OnClickListener
import com.app.foodmandu.model.listener.OnItemClickListener

/**
 * Opens the edit sheet of a cart row through the listener given for it, with the row's position.
 */
class EditClickListener(
    val holder: CartItemViewHolder,
    private val editClickListener: OnItemClickListener
) : OnClickListener {
    override fun onClicked() {
        editClickListener.onClick(holder.absoluteAdapterPosition)
    }
}
