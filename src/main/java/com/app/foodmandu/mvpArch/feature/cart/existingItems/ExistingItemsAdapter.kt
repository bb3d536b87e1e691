/*
 * Lists cart foods read-only, one row per item with its name and its quantity as a whole number; a
 * null or empty list shows no rows.
 */
package com.app.foodmandu.mvpArch.feature.cart.existingItems

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.app.foodmandu.R
import com.app.foodmandu.model.Food

class ExistingItemsAdapter constructor(
    val items: List<Food>?
) : RecyclerView.Adapter<ExistingItemsViewHolder>() {

    override fun getItemCount(): Int {
        return if (items.isNullOrEmpty()) 0 else items.size
    }

    override fun onBindViewHolder(holder: ExistingItemsViewHolder, position: Int) {
        // The position parameter is used directly here, so the list must not change size without
        // the adapter being notified.
        val currentFoodItem = items?.get(position)

        holder.nameText.text = currentFoodItem?.name
        // Quantity goes through toInt() before it is shown as text.
        holder.quantityText.text = currentFoodItem?.quantity?.toInt().toString()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExistingItemsViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.existing_cart_item, parent, false)

        return ExistingItemsViewHolder(view)
    }

}
