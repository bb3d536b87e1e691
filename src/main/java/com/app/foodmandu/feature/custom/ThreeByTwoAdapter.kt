/*
 * Shows ReferenceItem entries as a grid of square image cells with a title, sized so three fit
 * across the screen. onBindViewHolder loads the image or a placeholder, sets the title and then
 * resizes the cell from the display width. Each holder forwards taps to the bindings closure as a
 * link click.
 */
package com.app.foodmandu.feature.custom

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.R
import com.app.foodmandu.model.ReferenceItem
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.homepageViewHolder.LayoutGVHBindClosure
import com.app.foodmandu.util.DensityUtils
import com.bumptech.glide.Glide

open class ThreeByTwoAdapter(val context: Context, val items: List<ReferenceItem>) : RecyclerView.Adapter<ThreeByTwoAdapter.ThreeByTwoViewHolder>() {

    var bindings: LayoutGVHBindClosure? = null

    override fun onBindViewHolder(holder: ThreeByTwoViewHolder, position: Int) {
        // An empty image URL loads the placeholder drawable, so a recycled cell does not keep an
        // earlier image.
        if (items[position].imageUrl.isEmpty()) {
            Glide.with(holder.imageView.context)
                    .load(R.drawable.place_holder)
                    .into(holder.imageView)
        }else{
            Glide.with(holder.imageView.context)
                    .load(items[position].imageUrl)
                    .into(holder.imageView)
        }

        holder.titleView.text = items[position].title

        if (context == null) return

        // Width taken off the screen before dividing; the value comes from DensityUtils.dpToPx.
        val colMargin = DensityUtils.dpToPx(32)

        // three square cells per row; the title shares the image's layout params
        holder.imageView.let {
            // The image's layout params must be FrameLayout.LayoutParams, or this cast throws.
            val params = it.layoutParams as FrameLayout.LayoutParams
            // Integer division: with a 1080 px screen and a 96 px margin, each side is (1080 − 96)
            // / 3 = 328 px.
            params.width = (context.resources.displayMetrics.widthPixels - colMargin) / 3
            params.height = (context.resources.displayMetrics.widthPixels - colMargin) / 3
            it.layoutParams = params
            // The title gets the very same params object, so it takes the same width and height as
            // the image.
            holder.titleView.layoutParams = params
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThreeByTwoViewHolder {
        return ThreeByTwoViewHolder(LayoutInflater.from(context).inflate(R.layout.card_g_image_grid, parent, false))
    }

    override fun getItemCount(): Int = items.size

    inner class ThreeByTwoViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView), View.OnClickListener {

        val imageView: ImageView = itemView.findViewById(R.id.grid_image)
        val titleView: TextView = itemView.findViewById(R.id.grid_title)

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
            val getLinkRef = ReferenceItem.getLinkInfo(closure.items[adapterPosition].linkId)
            // A null link info leaves the tap without effect. Otherwise the link, its layout name
            // and the item's layoutItemId go to onLinkClick.
            if (getLinkRef != null) {
                closure.holder.onLinkClick.invoke(getLinkRef, getLinkRef.layoutName, layoutId)
            }

        }
    }
}
