/*
 * Shows ReferenceItem entries as large horizontal cards with a captioned image, a logo, a title
 * and two subtitles, followed by an optional see-more card. The null that the constructor appends
 * to the caller's list is the see-more slot. getItemCount drops that slot only when the
 * SeeMoreSetting has neither an image nor a type, and getItemViewType gives the last list index
 * type 1, so the slot is inflated and bound as a SeeMoreViewHolder. Taps on either card go through
 * the LayoutBVHBinding in binding, which must be assigned before any tap.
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
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.homepageViewHolder.LayoutBVHBinding
import com.bumptech.glide.Glide

class LargeHorizonalAdapter(val context: Context, val items: MutableList<ReferenceItem?>, val seeMoreSetting: SeeMoreSetting) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Nothing in this class assigns it. A tap before it is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: LayoutBVHBinding


    /**
     * The caller's list gains a null at its end: one item becomes two.
     */
    init {
        // Trailing slot for the see-more item
        items.add(null)
    }


    override fun getItemCount(): Int {

        if (items.isNullOrEmpty()) {
            return 0
        }

        // This checks image and type, not title. With two items the list has three, so the count
        // is 3 if either image or type is set. It is 2 when both are null, even if a title is
        // present.
        return if (seeMoreSetting.image == null && seeMoreSetting.type == null) {
            items.size.minus(1)
        } else {
            items.size
        }


    }


    override fun getItemViewType(position: Int): Int {
        // Only the last list index, which holds the appended null, gets type 1.
        return if (position == items.size.minus(1)) {
            1
        } else
            0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val ctx = context

        return if (viewType == 0) {
            LargeHorizontalViewHolder(LayoutInflater.from(ctx).inflate(R.layout.inflate_large_horizontal_box, parent, false))
        } else {
            SeeMoreViewHolder(LayoutInflater.from(ctx).inflate(R.layout.inflate_large_horizontal_see_more, parent, false))
        }

    }

    override fun onBindViewHolder(holderItem: RecyclerView.ViewHolder, position: Int) {

        if (getItemViewType(position) == 0) {
            val holder = holderItem as LargeHorizontalViewHolder
            holder.apply {


                // Every text field is filled on every bind, so an empty subtitle shows as blank
                // rather than being hidden.
                captionImage.setImage(
                    items[position]!!.imageUrl
                )


                titleText.text =
                    items[position]!!.title
                subtitle1Text.text =
                    items[position]!!.subtitle1
                subtitle2Text.text =
                    items[position]!!.subtitle2

                // A null or empty logo loads the bundled placeholder through Glide. That load
                // replaces any earlier request on the view, so a recycled card does not keep the
                // previous logo.
                when {
                    (items[position]!!.logo.isNullOrEmpty()) -> {
                        Glide.with(logo.context)
                            .load(R.drawable.placeholder_0)
                            .into(logo)
                    }
                    else -> {
                        Glide.with(logo.context)
                            .load(items[position]!!.logo)
                            .into(logo)
                    }
                }

            }

        } else {
            val holder = holderItem as SeeMoreViewHolder
            if (seeMoreSetting != null) {
                holder.apply {
                    title.text = seeMoreSetting.title
                    // The image and icon load only when non-null and non-empty. The title is set
                    // in every case.
                    if (seeMoreSetting.image != null && !seeMoreSetting.image.isEmpty()) {
                        Glide.with(image.context).load(seeMoreSetting.image).into(image)
                    }
                    if (seeMoreSetting.icon != null && !seeMoreSetting.icon.isEmpty()) {
                        Glide.with(icon.context).load(seeMoreSetting.icon).into(icon)
                    }
                }
            }


        }
    }

    inner class LargeHorizontalViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        val captionImage: TransparentCaptionImageView = itemView.findViewById(R.id.large_hori_image)
        val logo: ImageView = itemView.findViewById(R.id.large_hori_logo)
        val titleText: TextView = itemView.findViewById(R.id.large_hori_text)
        val subtitle1Text: TextView = itemView.findViewById(R.id.large_hori_subtext1)
        val subtitle2Text: TextView = itemView.findViewById(R.id.large_hori_subtext2)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            val binding = binding

            // The same position reads layoutItemId from this adapter's items and linkId from
            // binding.items, so both lists must align by index. A null getLinkInfo result makes
            // the tap do nothing.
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
        val image: ImageView = itemView.findViewById(R.id.large_hori_see_more_image)
        val title: TextView = itemView.findViewById(R.id.large_hori_see_more_title)
        val icon: ImageView = itemView.findViewById(R.id.large_hori_see_more_icon)

        init {
            itemView.setOnClickListener(this)
        }

        /**
         * The see-more card hands the binding's category to the holder's onSeeMore and reads no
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
