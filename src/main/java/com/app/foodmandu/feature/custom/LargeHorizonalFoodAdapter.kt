/*
 * Feeds a horizontal RecyclerView with food cards built from a list of ReferenceItem, plus an
 * optional trailing "see more" card described by a SeeMoreSetting. The constructor appends a null
 * placeholder to the list. getItemCount decides whether that slot is shown, and getItemViewType
 * marks it as the see-more type. onCreateViewHolder and onBindViewHolder then build and fill the
 * matching holder. Both holders forward taps through the bindings closure, which must be assigned
 * before a card can be tapped.
 */
package com.app.foodmandu.feature.custom

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.app.foodmandu.R
import com.app.foodmandu.model.ReferenceItem
import com.app.foodmandu.model.SeeMoreSetting
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.homepageViewHolder.LayoutFVHBindClosure
import com.bumptech.glide.Glide

open class LargeHorizonalFoodAdapter(val context: Context, val items: MutableList<ReferenceItem?>, val seeMoreSetting: SeeMoreSetting?) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    companion object {
        private const val ITEM_VIEW = 0
        private const val SEE_MORE_VIEW = 1
    }

    /**
     * Source of click callbacks and of the parallel item list used for link ids; both click
     * handlers read it with !!.
     */
    var bindings: LayoutFVHBindClosure? = null


    /**
     * The null is added to the list object passed in, so the caller's own list grows by one.
     * Building a second adapter on the same list adds a second null.
     */
    init {
        // the last slot is reserved for the "see more" card
        items.add(null)
    }


    override fun getItemCount(): Int {

        return when {
            items.isNullOrEmpty() -> 0
            // With 4 food items the list holds 5 entries. If the setting has an image or a title,
            // all 5 rows show and position 4 is the see-more card. Otherwise only 4 rows show and
            // the placeholder is never bound.
            seeMoreSetting != null && (seeMoreSetting.image != null || seeMoreSetting.title != null) -> items.size
            else -> items.size - 1
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Only the final index of the list is the see-more type. getItemCount drops that index
        // unless a see-more setting with an image or title exists, so this type is only requested
        // when seeMoreSetting is non-null.
        return if (position == items.size - 1) SEE_MORE_VIEW else ITEM_VIEW
    }

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            ITEM_VIEW -> {
                (holder as LargeHorizontalFoodViewHolder).foodImage.setFoodImage(items[position]?.imageUrl)
                holder.foodImage.setFoodPrice(items[position]?.subtitle2)
                holder.titleView.text = items[position]?.title
                holder.subtitle1View.text = items[position]?.subtitle1
                holder.subtitle3View.text = items[position]?.subtitle3
                val logoUrl = items[position]?.logo
                // The logo must be non-null. An empty string loads the placeholder drawable
                // instead of a URL, so a recycled holder does not keep the previous logo.
                if (logoUrl!!.isEmpty()) {
                    Glide.with(holder.logoView.context)
                            .load(R.drawable.place_holder)
                            .into(holder.logoView)
                } else {
                    Glide.with(holder.logoView.context)
                            .load(logoUrl)
                            .into(holder.logoView)
                }

            }
            // seeMoreSetting!! holds here because this branch is only reached when getItemCount
            // exposed the last slot, and that requires a non-null setting.
            SEE_MORE_VIEW -> {
                (holder as SeeMoreViewHolder).titleView.text = seeMoreSetting!!.title
                val imageUrl = seeMoreSetting.image
                val iconUrl = seeMoreSetting.icon

                // Image and icon load only when their URL is non-empty. Otherwise the view keeps
                // whatever it showed when inflated or last bound.
                if (imageUrl != null && !imageUrl.isEmpty()) {
                    Glide.with(holder.imageView.context)
                            .load(imageUrl)
                            .into(holder.imageView)
                }

                if (iconUrl != null && !iconUrl.isEmpty()) {
                    Glide.with(holder.iconView.context)
                            .load(iconUrl)
                            .into(holder.iconView)
                }

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {

        // Any view type other than ITEM_VIEW inflates the see-more card.
        when (viewType) {
            ITEM_VIEW -> {
                return LargeHorizontalFoodViewHolder(LayoutInflater.from(context).inflate(R.layout.card_v_food, parent, false))
            }
            else -> {
                return SeeMoreViewHolder(LayoutInflater.from(context).inflate(R.layout.card_v_v_card_see_more, parent, false))
            }

        }
    }

    inner class LargeHorizontalFoodViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView), View.OnClickListener {

        val foodImage: PriceTagImageView = itemView.findViewById(R.id.food_image)
        val titleView: TextView = itemView.findViewById(R.id.food_title)
        val subtitle1View: TextView = itemView.findViewById(R.id.subtitle1)
        val subtitle3View: TextView = itemView.findViewById(R.id.food_price)
        val logoView: ImageView = itemView.findViewById(R.id.food_logo)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {

            // bindings must be set before any tap, since it is read ahead of the position check.
            val closure = bindings!!
            // the layout item id is read from this adapter's list, the link id from the binder's list
            if (adapterPosition == androidx.recyclerview.widget.RecyclerView.NO_POSITION) return
            // The item at a food row is non-null, because the null placeholder is only bound by
            // SeeMoreViewHolder. closure.items must match this list's order at least up to this
            // position.
            val layoutId = items[adapterPosition]!!.layoutItemId
            val getLinkRef = ReferenceItem.getLinkInfo(closure.items[adapterPosition].linkId)
            // getLinkInfo may return null, and then the tap does nothing.
            if (getLinkRef != null) {
                closure.holder.onLinkClick.invoke(getLinkRef, getLinkRef.layoutName, layoutId)
            }

        }
    }

    inner class SeeMoreViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView), View.OnClickListener {

        val imageView: ImageView = itemView.findViewById(R.id.see_more_icon)
        val titleView: TextView = itemView.findViewById(R.id.see_more_title)
        val iconView: ImageView = itemView.findViewById(R.id.arrow_icon)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {

            val closure = bindings!!
            // The tap passes the closure's category to onSeeMoreClick, whatever the position.
            closure.holder.onSeeMoreClick.invoke(closure.category)

        }
    }


}
