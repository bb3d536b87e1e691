/*
 * Lists the food items of one restaurant inside that restaurant's horizontal strip in universal
 * search. Each row shows the item name and a formatted price. A click passes the parentPosition
 * fixed at construction and the row's current position to the listener kept by the holder. Since
 * parentPosition does not change, the adapter has to be rebuilt when its restaurant row moves; the
 * parent adapter creates a new one on every bind.
 */
package com.app.foodmandu.mvpArch.feature.shared.adapter.universalSearch

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.R
import com.app.foodmandu.model.FoodItemDTO
import com.app.foodmandu.model.listener.FoodItemSearchListener
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.universalSearch.ChildAdapterUniversalSearchViewHolder

class UniversalSearchChildAdapterNew(
    private val foodItems: List<FoodItemDTO?>,
    private val parentPosition: Int,
    private val foodItemSearchListener: FoodItemSearchListener,
) : RecyclerView.Adapter<ChildAdapterUniversalSearchViewHolder>() {
    override fun getItemCount() = foodItems.size
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildAdapterUniversalSearchViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_universal_search_food_item, parent, false)
        return ChildAdapterUniversalSearchViewHolder(view, foodItemSearchListener)
    }

        override fun onBindViewHolder(holder: ChildAdapterUniversalSearchViewHolder, position: Int) {
            val foodItem = foodItems[position]

            holder.titleView.text = foodItem?.name
            // Two decimals under the default locale, so a price of 250.5 shows as "Rs. 250.50".
            holder.subtitleView.text = String.format("Rs. %.2f", foodItem?.price)

            // Reports the restaurant row and the clicked food item
            holder.itemView.setOnClickListener {
                // The child position is read when the click happens, not at bind time, so it
                // follows later moves. It is NO_POSITION (-1) if the row is no longer in the
                // adapter.
                holder.foodItemSearchListener.onFoodItemClickListener(parentPosition, holder.absoluteAdapterPosition)
            }
        }
}
