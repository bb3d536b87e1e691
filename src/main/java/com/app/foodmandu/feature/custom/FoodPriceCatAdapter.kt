/*
 * Renders a horizontal list of ReferenceItem cells with a price-tag image, followed by an optional
 * see-more cell styled from a SeeMoreSetting. The constructor appends a null to the caller's list
 * as the see-more slot. getItemCount shows or hides that slot, and getItemViewType marks the last
 * list index as type 1, so onCreateViewHolder and onBindViewHolder build a SeeMoreViewHolder there
 * and a FoodPriceCatViewHolder everywhere else. Both holders send taps to the LayoutAVHBinding in
 * binding, which must be assigned before the first tap.
 */
package com.app.foodmandu.feature.custom

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.R
import com.app.foodmandu.model.ReferenceItem
import com.app.foodmandu.model.SeeMoreSetting
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.homepageViewHolder.LayoutAVHBinding
import com.bumptech.glide.Glide

class FoodPriceCatAdapter(val context: Context, val items: MutableList<ReferenceItem?>, val seeMoreSetting: SeeMoreSetting) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Nothing in this class assigns it. Reading it before it is set, as either holder's onClick
     * does, throws UninitializedPropertyAccessException.
     */
    lateinit var binding: LayoutAVHBinding

    /**
     * This changes the list passed in: three items become four, and the fourth is null.
     */
    init {
        // Trailing slot for the see-more item
        items.add(null)
    }


    override fun getItemCount(): Int {

        if (items.isNullOrEmpty()) {
            return 0
        }

        // The see-more slot counts when the setting has an image or a title. With three items the
        // list has four, so 4 is returned when either is set. When both are null, 3 is returned
        // and the null slot is never reached.
        return if (seeMoreSetting != null && (seeMoreSetting.image != null || seeMoreSetting.title != null)) {
            items.size
        } else {
            items.size.minus(1)
        }


    }


    override fun getItemViewType(position: Int): Int {
        // The type is keyed to the list's last index, not to getItemCount, so only the null slot
        // gets type 1.
        return if (position == items.size.minus(1)) {
            1
        } else
            0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val ctx = context

        return if (viewType == 0) {
            FoodPriceCatViewHolder(
                LayoutInflater.from(ctx).inflate(R.layout.inflate_food_price_fall_back, parent, false)
            )
        } else {
            SeeMoreViewHolder(LayoutInflater.from(ctx).inflate(R.layout.see_more, parent, false))
        }

    }

    override fun onBindViewHolder(holderItem: RecyclerView.ViewHolder, position: Int) {

        if (getItemViewType(position) == 0) {
            val holder = holderItem as FoodPriceCatViewHolder

            holder.apply {
                // Visibility is set in both branches because holders are recycled and would
                // otherwise keep the previous item's state.
                if (items[position]!!.subtitle1.isEmpty()) subtitleText.visibility =
                    View.GONE else {
                    subtitleText.visibility =
                        View.VISIBLE
                    subtitleText.text = items[position]!!.subtitle1
                }
                nameText.text =
                    items[position]!!.title

                // The image URL and subtitle2 are handed to PriceTagImageView as they are, with no
                // empty check here.
                priceImage.setFoodImage(items[position]!!.imageUrl)
                priceImage.setFoodPrice(items[position]!!.subtitle2)

            }

        } else {
            val holder = holderItem as SeeMoreViewHolder

            holder.apply {
                title.text = seeMoreSetting.title

                // The image and icon load only when non-null and non-empty. Otherwise the view is
                // left as it is.
                if (!seeMoreSetting.image.isNullOrEmpty()) {
                    Glide.with(image.context)
                        .load(seeMoreSetting.image)
                        .into(image)
                }

                if (!seeMoreSetting.icon.isNullOrEmpty()) {
                    Glide.with(icon.context)
                        .load(seeMoreSetting.icon)
                        .into(icon)
                }
            }
        }
    }

    inner class FoodPriceCatViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        val priceImage: PriceTagImageView = itemView.findViewById(R.id.flat_food_image)
        val nameText: TextView = itemView.findViewById(R.id.flat_food_name)
        val subtitleText: TextView = itemView.findViewById(R.id.flat_sub_text)


        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            val binding = binding

            // This position indexes this adapter's items for layoutItemId and binding.items for
            // linkId, so both lists must match by index. A null getLinkInfo result makes the tap a
            // no-op.
            val position = absoluteAdapterPosition
            val itemPosition = absoluteAdapterPosition

            val layoutItemId = items[itemPosition]!!.layoutItemId

            val id = binding.items[position].linkId
            val linkInfo = ReferenceItem.getLinkInfo(id)

            binding.holder.apply {
                linkInfo?.also {
                    sectionBinder(linkInfo, linkInfo.layoutName, layoutItemId)
                }
            }

        }

    }


    inner class SeeMoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val image: ImageView = itemView.findViewById(R.id.food_price_see_more_image)
        val title: TextView = itemView.findViewById(R.id.food_price_see_more_title)
        val icon: ImageView = itemView.findViewById(R.id.food_price_see_more_icon)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            val binding = binding
            binding.holder.apply {
                // Passes the binding's category to the holder's onSeeMore. The slot's null item is
                // never read.
                onSeeMore(binding.category)
            }
        }

    }


}
