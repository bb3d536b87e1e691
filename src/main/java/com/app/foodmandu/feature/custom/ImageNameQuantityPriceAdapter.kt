/*
 * Lists ReferenceItem entries as rows with an image, a title and up to two subtitles, ending in an
 * optional see-more header styled by a SeeMoreSetting. A null appended to the caller's list at
 * construction reserves the see-more slot. getItemCount shows that slot unless both the setting's
 * image and title are null, and getItemViewType gives the last list index type 1, so the slot is
 * built and bound as a SeeMoreViewHolder. Taps on rows and on the header both go through the
 * LayoutEVHBinding in binding, which has to be assigned before the first tap.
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
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.homepageViewHolder.LayoutEVHBinding
import com.bumptech.glide.Glide

class ImageNameQuantityPriceAdapter(val context: Context, val items: MutableList<ReferenceItem?>, val seeMoreSetting: SeeMoreSetting) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Nothing in this class assigns it. A tap before it is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: LayoutEVHBinding

    /**
     * The caller's own list is changed: two items become three, and the third is null.
     */
    init {
        // Trailing slot for the see-more item
        items.add(null)
    }


    override fun getItemCount(): Int {

        if (items.isNullOrEmpty()) {
            return 0
        }

        // With two items the list has three, so the count is 2 only when both image and title are
        // null, and 3 otherwise. A setting with only an icon still hides the slot.
        return if (seeMoreSetting.image == null && seeMoreSetting.title == null) {
            items.size.minus(1)
        } else {
            items.size
        }


    }


    override fun getItemViewType(position: Int): Int {
        // The type compares against the list's last index. When the count leaves that slot out,
        // the position is never requested, so no row is bound as see-more.
        return if (position == items.size.minus(1)) {
            1
        } else
            0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val ctx = context

        return if (viewType == 0) {
            ImageNameQuantityPriceViewHolder(
                LayoutInflater.from(ctx).inflate(R.layout.inflate_select_price_action_list, parent, false)
            )
        } else {
            SeeMoreViewHolder(LayoutInflater.from(ctx).inflate(R.layout.inflate_see_more_header, parent, false))
        }

    }

    override fun onBindViewHolder(holderItem: RecyclerView.ViewHolder, position: Int) {

        if (getItemViewType(position) == 0) {
            val holder = holderItem as ImageNameQuantityPriceViewHolder
            holder.apply {
                // placeholder_3 is set again on every bind, so an item with an empty URL shows it
                // instead of the previous item's image. With a URL, Glide shows placeholder_square
                // while the image loads.
                image.setImageDrawable(context.resources.getDrawable(R.drawable.placeholder_3))
                if (items[position]!!.imageUrl != null && !items[position]!!.imageUrl.isEmpty()) {
                    Glide.with(image.context).load(items[position]!!.imageUrl)
                        .placeholder(R.drawable.placeholder_square)
                        .into(image)
                }
                titleText.text = items[position]!!.title

                val subTitle1 = items[position]!!.subtitle1
                val subTitle2 = items[position]!!.subtitle2

                // Each subtitle is hidden when empty and otherwise shown with its text. Visibility
                // is set both ways because holders are recycled.
                when {
                    subTitle1.isNotEmpty() -> {
                        subtitle1Text.visibility =
                            View.VISIBLE
                        subtitle1Text.text =
                            items[position]!!.subtitle1
                    }

                    else -> subtitle1Text.visibility =
                        View.GONE
                }

                when {
                    subTitle2.isNotEmpty() -> {
                        subtitle2Text.visibility =
                            View.VISIBLE
                        subtitle2Text.text =
                            items[position]!!.subtitle2
                    }
                    else -> subtitle2Text.visibility =
                        View.GONE
                }
            }

        } else {
            val holder = holderItem as SeeMoreViewHolder

            holder.apply {
                title.text = seeMoreSetting.title
                // The image and icon load only when non-null and non-empty. The title is set even
                // when null, which leaves the TextView empty.
                if (!seeMoreSetting.image.isNullOrEmpty()) {
                    Glide.with(image.context).load(seeMoreSetting.image).into(image)
                }
                if (!seeMoreSetting.icon.isNullOrEmpty()) {
                    Glide.with(icon.context).load(seeMoreSetting.icon).into(icon)
                }
            }
        }
    }

    inner class ImageNameQuantityPriceViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        val image: ImageView = itemView.findViewById(R.id.inflate_select_image)
        val titleText: TextView = itemView.findViewById(R.id.inflate_select_text)
        val subtitle1Text: TextView = itemView.findViewById(R.id.inflate_select_subtext)
        val subtitle2Text: TextView = itemView.findViewById(R.id.inflate_select_subtext_price)


        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            val binding = binding

            // The same position indexes this adapter's items for layoutItemId and binding.items
            // for linkId, so the two lists must align by index. A null getLinkInfo result makes
            // the tap do nothing.
            val position = adapterPosition
            val itemPosition = adapterPosition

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


    inner class SeeMoreViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        val image: ImageView = itemView.findViewById(R.id.select_see_more_image)
        val icon: ImageView = itemView.findViewById(R.id.select_see_more_icon)
        val title: TextView = itemView.findViewById(R.id.select_see_more_title)

        init {
            itemView.setOnClickListener(this)
        }

        /**
         * The see-more tap sends the binding's category to the holder's onSeeMore and reads no
         * item.
         */
        override fun onClick(view: View?) {
            val binding = binding
            binding.holder.apply {
                onSeeMore(binding.category)
            }
        }

    }


}
