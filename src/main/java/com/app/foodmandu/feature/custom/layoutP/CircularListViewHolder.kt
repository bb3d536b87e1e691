/*
 * Holds the views of one regular cell in a circular homepage list. On a tap it reads the cell's
 * ReferenceItem from the listener, looks up its Link by linkId and hands that link to the
 * listener's sectionBinder callback.
 */
package com.app.foodmandu.feature.custom.layoutP

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.foodmandu.R
import com.app.foodmandu.model.Link
import com.app.foodmandu.model.ReferenceItem
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.homepageViewHolder.HomepageCircularListListener

class CircularListViewHolder(
        view: View, private val listener: HomepageCircularListListener
) : RecyclerView.ViewHolder(view), View.OnClickListener {

    override fun onClick(view: View) {
        val adapterPosition = this.adapterPosition
        // NO_POSITION means the holder is being removed or its data changed before layout, and
        // indexing items with it would throw.
        if (adapterPosition == RecyclerView.NO_POSITION) return
        // This is the adapter position, so listener.items must be in the same order as the list
        // the adapter shows. Any other type there throws ClassCastException.
        val referenceItem = listener.items[adapterPosition] as ReferenceItem
        val linkId = referenceItem.linkId
        val link: Link? = ReferenceItem.getLinkInfo(linkId)

        // If getLinkInfo finds nothing, the tap does nothing.
        link?.let { listener.callbacks.sectionBinder(it, link.layoutName, 0) }
    }

    init {
        view.setOnClickListener(this)
    }

    val image: ImageView = view.findViewById(R.id.imageIV)
    val title: TextView = view.findViewById(R.id.titleTV)
    val subtitle: TextView = view.findViewById(R.id.subtitleTV)

}
