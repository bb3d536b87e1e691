/*
 * Creates view holders for two row layouts. View type 0 inflates the price-category layout into a
 * FoodPriceCatViewHolder, and every other type inflates the see-more layout into a
 * FoodPriceCatSeeMoreVH. In both cases the holder itself becomes the root view's click listener,
 * so taps are handled inside the holder classes. The adapter keeps no list of items of its own.
 */
package com.app.foodmandu.mvpArch.feature.shared.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.R
import com.app.foodmandu.feature.custom.PriceTagImageView
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.foodPriceCatViewHolder.FoodPriceCatSeeMoreVH
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.foodPriceCatViewHolder.FoodPriceCatViewHolder

@StabilityInferred(parameters = 0)
class FoodPriceCatAdapterNew
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only VIEW_TYPE_ONE selects the price layout, and any other value at all falls to the
        // see-more branch.
        return when (viewType) {
            VIEW_TYPE_ONE -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_food_price_cat_new, parent, false)
                FoodPriceCatViewHolder(itemView).also {
                    // Passing the holder to setOnClickListener requires FoodPriceCatViewHolder to
                    // implement View.OnClickListener; the same holds for FoodPriceCatSeeMoreVH
                    // below.
                    itemView.setOnClickListener(it)
                    val priceTagImageView = itemView.findViewById<PriceTagImageView>(R.id.imgLogo)
                    val txtTitle = itemView.findViewById<TextView>(R.id.txtPriceRangeTitle)
                    val txtDesc = itemView.findViewById<TextView>(R.id.txtPriceRangeSubtitle)

                }
            }
            else -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_see_more, parent, false)
                FoodPriceCatSeeMoreVH(itemView).also {
                    itemView.setOnClickListener(it)
                    val imgSeeMore = itemView.findViewById<ImageView>(R.id.imgSeeMore)
                    val txtSeeMoreLabel = itemView.findViewById<TextView>(R.id.txtSeeMoreLabel)
                    val imgSeeMoreIcon = itemView.findViewById<ImageView>(R.id.imgSeeMoreIcon)
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        throw NullPointerException()
    }

    override fun getItemCount(): Int {
        throw NullPointerException()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        throw NullPointerException()
    }

    companion object {
        /**
         * A row gets the price-category layout only when its view type is exactly 0.
         */
        private const val VIEW_TYPE_ONE = 0
    }
}
