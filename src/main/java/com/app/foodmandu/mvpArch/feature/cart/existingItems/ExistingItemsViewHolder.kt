/*
 * Looks up the name and quantity labels once per inflated row so ExistingItemsAdapter can fill
 * them on each bind.
 */
package com.app.foodmandu.mvpArch.feature.cart.existingItems

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.foodmandu.R

class ExistingItemsViewHolder constructor(view: View) : RecyclerView.ViewHolder(view) {
    val nameText: TextView = view.findViewById(R.id.item_name)
    val quantityText: TextView = view.findViewById(R.id.item_quantity)
}
