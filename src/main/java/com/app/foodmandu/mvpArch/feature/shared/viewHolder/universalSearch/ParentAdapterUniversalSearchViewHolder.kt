/*
 * Holds a parent search row's views: a vendor icon, a title, a description, a header container and
 * a nested RecyclerView, along with the FoodItemSearchListener passed in.
 */
package com.app.foodmandu.mvpArch.feature.shared.viewHolder.universalSearch

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.R
import com.app.foodmandu.model.listener.FoodItemSearchListener

class ParentAdapterUniversalSearchViewHolder(
    itemView: View,
    val listener: FoodItemSearchListener
) : RecyclerView.ViewHolder(itemView) {
    val iconView: ImageView
    val titleView: TextView
    val subtitleView: TextView
    val childRecyclerView: RecyclerView
    val container: LinearLayout

    /**
     * Each findViewById call takes its view type from the declared field, and every lookup runs
     * once when the holder is created, not at each bind.
     */
    init {
        iconView = itemView.findViewById(R.id.imgVendor)
        titleView = itemView.findViewById(R.id.txtName)
        subtitleView = itemView.findViewById(R.id.txtDesc)
        childRecyclerView = itemView.findViewById(R.id.rvCategory)
        container = itemView.findViewById(R.id.serchHeaderLayout)
    }
}
