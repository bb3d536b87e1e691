/*
 * Holds a section row with two text views and a nested RecyclerView, all found once when the
 * holder is built; it adds no behaviour beyond the base holder.
 */
package com.app.foodmandu.mvpArch.feature.restaurantDetail.layout.specialMenu

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.R
import com.app.foodmandu.mvpArch.feature.restaurantDetail.base.RestaurantLayoutViewHolder

class RestaurantLayoutAViewHolderMain(
    view: View
) : RestaurantLayoutViewHolder(view) {

    val firstTextView = view.findViewById<TextView>(R.id.firstTextView)
    val secondTextView = view.findViewById<TextView>(R.id.secondTextView)

    val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)

}
