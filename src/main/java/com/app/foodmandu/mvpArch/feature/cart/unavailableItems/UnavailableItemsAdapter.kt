/*
 * Feeds a RecyclerView from a possibly null list of strings, one row per string. Each row inflates
 * item_unavailable_items and shows the string at its position in the holder's itemText.
 */
package com.app.foodmandu.mvpArch.feature.cart.unavailableItems

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.R
import java.util.ArrayList

class UnavailableItemsAdapter(val items: ArrayList<String>?) :
    RecyclerView.Adapter<UnavailableItemsViewHolder>() {

    override fun getItemCount(): Int {
        // A null or empty list reports zero rows, so RecyclerView never asks onBindViewHolder for
        // a position.
        if (items != null && items.isNotEmpty()) {
            return items.size
        } else {
            return 0
        }
    }

    override fun onBindViewHolder(holder: UnavailableItemsViewHolder, position: Int) {
        holder.itemText.setText(items?.get(position))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): UnavailableItemsViewHolder {
        val binding = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_unavailable_items, parent, false)
        return UnavailableItemsViewHolder(binding)
    }
}
