package com.app.foodmandu.mvpArch.feature.shared.viewHolder.foodPriceCatViewHolder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The "see more" row of FoodPriceCatAdapterNew; it is its row's click listener, and a tap does
 * nothing.
 */
class FoodPriceCatSeeMoreVH(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
