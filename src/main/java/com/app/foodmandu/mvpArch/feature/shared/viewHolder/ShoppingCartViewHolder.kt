/*
 * Holds the title, price, quantity and total texts and the image of one cart row. They are found
 * once when the holder is built, so each bind can fill them without repeated view lookups.
 */
package com.app.foodmandu.mvpArch.feature.shared.viewHolder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.R

class ShoppingCartViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val titleText: TextView = view.findViewById(R.id.titleText)
    val priceText: TextView = view.findViewById(R.id.priceText)
    val quantityText: TextView = view.findViewById(R.id.quantityText)
    val totalText: TextView = view.findViewById(R.id.totalText)
    val imageView: ImageView = view.findViewById(R.id.imageView)
}
