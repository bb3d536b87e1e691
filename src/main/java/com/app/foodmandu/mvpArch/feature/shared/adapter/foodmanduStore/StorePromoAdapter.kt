/*
 * Shows promo cards in a RecyclerView with a title and promo text from each PromoTextDto. Each
 * bind sizes the card from the screen width. Every StorePromoVH gets the list size at creation,
 * and the bind reads it back as holder.itemCount. The last card, or a single card, fills the
 * parent; any other card is narrower and has an end margin.
 */
package com.app.foodmandu.mvpArch.feature.shared.adapter.foodmanduStore

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.R
import com.app.foodmandu.databinding.AdapterStoreBannerBinding
import com.app.foodmandu.model.restaurant.PromoTextDto
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.StorePromoVH

class StorePromoAdapter(
    private val promos: List<PromoTextDto>?
) : RecyclerView.Adapter<StorePromoVH>() {
    override fun getItemCount(): Int = promos?.size ?: 0
    override fun onBindViewHolder(holder: StorePromoVH, position: Int) {
        // dto can only be null when promos is null, and then itemCount is 0, so no bind happens.
        val dto: PromoTextDto? = promos?.get(position)
        val context = holder.itemView.context
        val width = context.resources.displayMetrics.widthPixels // In pixels

        // Set width and margins
        val layoutParams = holder.binding.clPromo.layoutParams as ViewGroup.MarginLayoutParams

        val marginEndPx =
            (12 * context.resources.displayMetrics.density).toInt() // convert dp to px
        val offsetPx = (55 * context.resources.displayMetrics.density).toInt() // convert dp to px

        // Worked example on a 1080 px wide screen at density 2.0: the margin is 24 px and the
        // offset 110 px. A card that is not last is 970 px wide with a 24 px end margin, and the
        // last card is MATCH_PARENT with no margin.
        when {
            holder.itemCount == 1 -> {
                layoutParams.width = MATCH_PARENT
                layoutParams.marginEnd = 0
            }

            holder.absoluteAdapterPosition == holder.itemCount - 1 -> {
                layoutParams.width = MATCH_PARENT
                layoutParams.marginEnd = 0
            }

            else -> {
                layoutParams.width = width - offsetPx
                layoutParams.marginEnd =
                    if (holder.absoluteAdapterPosition != holder.itemCount - 1) marginEndPx else 0
            }
        }

        // The params are assigned back and requestLayout is called so the new width and margin
        // apply to recycled views too.
        holder.binding.clPromo.layoutParams = layoutParams
        holder.binding.clPromo.requestLayout()
        holder.binding.tvStoreName.text = dto?.promoTitle
        holder.binding.tvStorePromo.text = dto?.promo
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): StorePromoVH {
        val binding = AdapterStoreBannerBinding.bind(
            LayoutInflater.from(parent.context).inflate(
                R.layout.adapter_store_banner,
                parent,
                false
            )
        )

        // The count is the list size when the holder is created, and the bind uses it to find the
        // last position.
        return StorePromoVH(binding, (promos?.size ?: 0))
    }
}
