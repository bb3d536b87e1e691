/*
 * Keeps the row's itemText TextView, found once per holder, so each later bind can set its text
 * directly.
 */
package com.app.foodmandu.mvpArch.feature.cart.unavailableItems

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.R

class UnavailableItemsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val itemText: TextView = view.findViewById(R.id.itemText) as TextView
}
