/*
 * Holds a child search row's title and subtitle views and the FoodItemSearchListener it was built
 * with; each view is looked up once and cast at construction.
 */
package com.app.foodmandu.mvpArch.feature.shared.viewHolder.universalSearch

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.R
import com.app.foodmandu.model.listener.FoodItemSearchListener

class ChildAdapterUniversalSearchViewHolder(
    itemView: View,
    val foodItemSearchListener: FoodItemSearchListener
) :
    RecyclerView.ViewHolder(itemView) {
    val selectable: Boolean = true
    val titleView: TextView = itemView.findViewById<View>(R.id.txtChildName) as TextView
    val subtitleView: TextView = itemView.findViewById<View>(R.id.txtChildVendor) as TextView
}
