/*
 * Fills a vertical RecyclerView with large image cards, one per ReferenceItem, each showing a
 * captioned image, three lines of text and a logo. onCreateViewHolder inflates the card layout.
 * onBindViewHolder copies the item's fields into the holder and sizes the image from the screen
 * width. Each holder sends taps to the bindings closure as a link click, so bindings has to be set
 * before a card is tapped.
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
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.homepageViewHolder.LayoutDVHBindClosure
import com.bumptech.glide.Glide

open class LargeVerticalAdapter(val context: Context, val items: List<ReferenceItem>) : RecyclerView.Adapter<LargeVerticalAdapter.LargeVerticalViewHolder>() {

    /**
     * Click target and parallel list for link ids; onClick reads it with !!.
     */
    var bindings: LayoutDVHBindClosure? = null

    override fun onBindViewHolder(holder: LargeVerticalViewHolder, position: Int) {
        holder.captionImage.let {

            val imageUrl = items[position].imageUrl

            // A null or empty image URL hides the caption image. Holders are recycled, so the
            // VISIBLE branch is needed to bring the image back for items that have one.
            if (imageUrl != null && !imageUrl.isEmpty()){
                it.setImage(imageUrl)
                it.visibility = View.VISIBLE
            }else{
                it.visibility = View.GONE
            }

            // The caption is set from extraInfo1 and extraInfo2 even when the image is hidden.
            it.setCaption(items[position].extraInfo1, items[position].extraInfo2)
        }

        val title = items[position].title
        holder.titleView.text = title

        val subtitle1 = items[position].subtitle1
        holder.subtitle1View.text = subtitle1

        val subtitle2 = items[position].subtitle2
        holder.subtitle2View.text = subtitle2

        val logoUrl = items[position].logo

        holder.logoView.let {
            // A null or empty logo falls back to the placeholder drawable, so a recycled holder
            // does not keep the previous item's logo.
            if (logoUrl != null && !logoUrl.isEmpty())
                Glide.with(it.context).load(logoUrl).into(it)
            else
                Glide.with(it.context).load(R.drawable.place_holder).into(it)
        }

        if(context != null) {
            holder.captionImage?.let {
                // image height follows the screen width
                val height = context.resources.displayMetrics.widthPixels * 0.48055556f
                it.layoutParams?.let { layoutParam ->
                    if (layoutParam is ViewGroup.MarginLayoutParams) {
                        layoutParam.height = height.toInt()
                        it.layoutParams = layoutParam
                    } else {
                        layoutParam.height = height.toInt()
                        it.layoutParams = layoutParam
                    }
                }
            }

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LargeVerticalViewHolder {
        return LargeVerticalViewHolder(LayoutInflater.from(context).inflate(R.layout.card_d_image_with_details_below, parent, false))
    }

    override fun getItemCount(): Int = items.size

    inner class LargeVerticalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        val captionImage: TransparentCaptionImageView = itemView.findViewById(R.id.caption_image)
        val titleView: TextView = itemView.findViewById(R.id.description1)
        val subtitle1View: TextView = itemView.findViewById(R.id.description2)
        val subtitle2View: TextView = itemView.findViewById(R.id.description3)
        val logoView: ImageView = itemView.findViewById(R.id.logo)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {

            // bindings must be assigned before any tap, since it is read ahead of the position
            // check.
            val closure = bindings!!
            // the layout item id is read from this adapter's list, the link id from the binder's list
            val position = adapterPosition
            // NO_POSITION means the holder is no longer tied to a list row, so the tap is dropped.
            if (position == RecyclerView.NO_POSITION) return
            val layoutId = items[position].layoutItemId
            val getLinkRef = ReferenceItem.getLinkInfo(closure.items[position].linkId)
            // A null result from getLinkInfo leaves the tap without effect. Otherwise the link,
            // its layout name and this item's layoutItemId go to onLinkClick.
            if (getLinkRef != null) {
                closure.holder.onLinkClick.invoke(getLinkRef, getLinkRef.layoutName, layoutId)
            }

        }
    }
}
