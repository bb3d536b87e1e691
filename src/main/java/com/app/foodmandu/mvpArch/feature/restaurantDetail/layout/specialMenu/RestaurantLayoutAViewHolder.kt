/*
 * Holds the price-tag image, name and description views of one special-menu row, each looked up
 * once at construction. A tap anywhere on the row is passed to the given callback with the row's
 * adapter position.
 */
package com.app.foodmandu.mvpArch.feature.restaurantDetail.layout.specialMenu

import android.view.View
import android.widget.TextView
import com.app.foodmandu.R
import com.app.foodmandu.feature.custom.PriceTagImageView
import com.app.foodmandu.mvpArch.feature.restaurantDetail.base.RestaurantLayoutViewHolder

class RestaurantLayoutAViewHolder (
    view: View,
    actionClickListener: ((Int) -> Unit)?
) : RestaurantLayoutViewHolder(view) {

    val priceTagImage = view.findViewById<PriceTagImageView>(R.id.priceTagImage)
    val nameView = view.findViewById<TextView>(R.id.nameView)
    val descriptionView = view.findViewById<TextView>(R.id.descriptionView)

    init {
        // The adapter position is -1 (RecyclerView.NO_POSITION) when the row has been removed or
        // not yet laid out, and the callback receives that value as is.
        view.setOnClickListener { actionClickListener?.invoke(adapterPosition) }
    }

}
