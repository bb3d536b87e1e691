/*
 * Shows ReferenceItem entries as two-column square cards, each a captioned image with a title and
 * subtitle below. onBindViewHolder passes the image URL and the extraInfo1 and extraInfo2 caption
 * texts to the TransparentCaptionImageView, then sets the texts. It then sizes the image from the
 * display width. Holders forward taps through the bindings closure as link clicks.
 */
package com.app.foodmandu.feature.custom

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.R
import com.app.foodmandu.model.ReferenceItem
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.homepageViewHolder.LayoutIVHBindClosure
import com.app.foodmandu.util.DensityUtils

open class TwoByTwoAdapter(val context: Context, val items: List<ReferenceItem>) :
        RecyclerView.Adapter<TwoByTwoAdapter.TwoByTwoViewHolder>() {

    var bindings: LayoutIVHBindClosure? = null

    override fun onBindViewHolder(holder: TwoByTwoViewHolder, position: Int) {

        holder.captionImage.setImage(items[position].imageUrl)

        val extraInfo1 = items[position].extraInfo1
        val extraInfo2 = items[position].extraInfo2

        holder.captionImage.setCaption(extraInfo1, extraInfo2)

        val title = items[position].title

        holder.titleView.text = title

        val subtitle = items[position].subtitle1

        holder.subtitleView.text = subtitle

        if(context != null) {
            holder.captionImage?.let {
                // Sizing is skipped when the image has no layout params.
                it.layoutParams?.let { layoutParam ->
                    // two square cells per row
                    val width = (context.resources?.displayMetrics?.widthPixels!! - DensityUtils.dpToPx(32)) / 2
                    // Both branches set width and height to the same value and reassign the
                    // params, so the cell becomes square and is laid out again.
                    if (layoutParam is ViewGroup.MarginLayoutParams) {
                        layoutParam.height = width
                        layoutParam.width = width
                        it.layoutParams = layoutParam
                    } else {
                        layoutParam.height = width
                        layoutParam.width = width
                        it.layoutParams = layoutParam
                    }
                }

            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TwoByTwoViewHolder {
        return TwoByTwoViewHolder(LayoutInflater.from(context).inflate(R.layout.card_h_image_grid, parent, false))

    }

    override fun getItemCount(): Int = items.size

    inner class TwoByTwoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        val captionImage: TransparentCaptionImageView = itemView.findViewById(R.id.image)
        val titleView: TextView = itemView.findViewById(R.id.title)
        val subtitleView: TextView = itemView.findViewById(R.id.subtitle)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {

            // bindings must be assigned before any tap, since it is read ahead of the position
            // check.
            val closure = bindings!!
            // the layout item id is read from this adapter's list, the link id from the binder's list
            if (adapterPosition == RecyclerView.NO_POSITION) return
            val layoutId = items[adapterPosition].layoutItemId
            // closure.items is indexed with the same adapterPosition, so it must line up entry for
            // entry with items.
            val getLinkRef = ReferenceItem.getLinkInfo(closure.items[adapterPosition].linkId)
            // When getLinkInfo returns null the tap does nothing.
            if (getLinkRef != null) {
                closure.holder.onLinkClick.invoke(getLinkRef, getLinkRef.layoutName, layoutId)
            }

        }
    }
}
