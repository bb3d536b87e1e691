package com.app.foodmandu.mvpArch.feature.shared.viewHolder.foodPriceCatViewHolder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A price-category row of FoodPriceCatAdapterNew; it is its row's click listener, and a tap does
 * nothing.
 */
class FoodPriceCatViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
