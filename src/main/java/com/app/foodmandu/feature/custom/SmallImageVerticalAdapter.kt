/*
 * Fills a vertical RecyclerView with compact rows, one per ReferenceItem, each showing three text
 * lines, a logo, up to two optional extra-info labels and a divider. onBindViewHolder sets every
 * view on every bind, visibility included, so recycled holders carry nothing over from an earlier
 * item. Taps are forwarded as link clicks through the bindings closure, which must be assigned
 * first.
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
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.homepageViewHolder.LayoutHVHBindClosure
import com.bumptech.glide.Glide

open class SmallImageVerticalAdapter(val context: Context, val items: List<ReferenceItem>) : RecyclerView.Adapter<SmallImageVerticalAdapter.SmallImageVerticalViewHolder>() {

    /**
     * Click target and parallel list for link ids; onClick reads it with !!.
     */
    var bindings: LayoutHVHBindClosure? = null

    override fun onBindViewHolder(holder: SmallImageVerticalViewHolder, position: Int) {

        val title = items[position].title
        holder.titleView.text = title

        val subtitle1 = items[position].subtitle1
        holder.subtitle1View.text = subtitle1

        val subtitle2 = items[position].subtitle2
        holder.subtitle2View.text = subtitle2

        val logoUrl = items[position].logo
        holder.logoView.let {
            // A null or empty logo loads the placeholder drawable in place of the last image.
            if (logoUrl != null && !logoUrl.isEmpty())
                Glide.with(it.context).load(logoUrl).into(it)
            else
                Glide.with(it.context).load(R.drawable.place_holder).into(it)
        }

        // extraInfo1 is read as a non-null string. An empty value hides its label. A non-empty one
        // makes the label visible again before setting the text, since the same holder may have
        // been hidden for an earlier item.
        if (items[position].extraInfo1.isEmpty())
            holder.extraInfo1View.visibility = View.GONE
        else {
            holder.extraInfo1View.visibility = View.VISIBLE
            holder.extraInfo1View.text = items[position].extraInfo1
        }

        // The same rule applies to extraInfo2, independently of extraInfo1.
        if (items[position].extraInfo2.isEmpty())
            holder.extraInfo2View.visibility = View.GONE
        else {
            holder.extraInfo2View.visibility = View.VISIBLE
            holder.extraInfo2View.text = items[position].extraInfo2
        }

        // With 5 items maxIndex is 4, so rows 0 to 3 show the divider and row 4 hides it.
        val maxIndex = items.size - 1

        // no divider below the last row
        if (position == maxIndex){
            holder.divider.visibility = View.GONE
        }else{
            holder.divider.visibility = View.VISIBLE
        }

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SmallImageVerticalViewHolder {
        return SmallImageVerticalViewHolder(LayoutInflater.from(context).inflate(R.layout.card_h_v_card_with_details_below, parent, false))

    }

    override fun getItemCount(): Int = items.size

    inner class SmallImageVerticalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        val divider: View = itemView.findViewById(R.id.divider)
        val titleView: TextView = itemView.findViewById(R.id.description1)
        val subtitle1View: TextView = itemView.findViewById(R.id.description2)
        val subtitle2View: TextView = itemView.findViewById(R.id.description3)
        val logoView: ImageView = itemView.findViewById(R.id.logo)
        val extraInfo1View: TextView = itemView.findViewById(R.id.extra_info1)
        val extraInfo2View: TextView = itemView.findViewById(R.id.extra_info2)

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
            // closure.items is indexed with the same adapterPosition, so it must hold matching
            // entries in the same order as items.
            val getLinkRef = ReferenceItem.getLinkInfo(closure.items[adapterPosition].linkId)
            // When getLinkInfo returns null the tap does nothing.
            if (getLinkRef != null) {
                closure.holder.onLinkClick.invoke(getLinkRef, getLinkRef.layoutName, layoutId)
            }

        }
    }
}
