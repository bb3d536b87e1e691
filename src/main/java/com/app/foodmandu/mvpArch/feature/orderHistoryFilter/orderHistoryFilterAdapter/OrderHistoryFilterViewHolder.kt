/*
 * Finds the name text and check image of one restaurant row once, when the row view is created, so
 * each bind reuses them; the layout must contain both ids.
 */
package com.app.foodmandu.mvpArch.feature.orderHistoryFilter.orderHistoryFilterAdapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.R

class OrderHistoryFilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val nameText: TextView = itemView.findViewById(R.id.nameText)
    val checkImage: ImageView = itemView.findViewById(R.id.checkImage)
}
