/*
 * Gives a sectioned RecyclerView adapter one header and items.size rows. heading, items and
 * onItemClick are set from outside and read at bind or tap time. The positions passed to
 * onBindItemViewHolder count within this section, so items[position] indexes the section's own
 * list.
 */
package com.app.foodmandu.mvpArch.feature.shared.adapter.section

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.section.HeaderViewHolder
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.section.ItemViewHolder
import io.github.luizgrp.sectionedrecyclerviewadapter.Section
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters

/**
 * One trending-search section: its heading, then one row per search text.
 */
class NewsSection(parameters: SectionParameters) : Section(parameters) {
    var heading: String? = null
    var items: ArrayList<String> = ArrayList()
    /** Told the search text of a tapped row. */
    var onItemClick: ((String) -> Unit)? = null

    override fun getContentItemsTotal(): Int = items.size

    override fun getItemViewHolder(view: View): RecyclerView.ViewHolder = ItemViewHolder(view)

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ItemViewHolder).textView?.text = items[position]
        // The tap reads items when it happens, using the position from this bind; a null
        // onItemClick makes the tap do nothing.
        holder.itemView.setOnClickListener { onItemClick?.invoke(items[position]) }
    }

    override fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder = HeaderViewHolder(view)

    /**
     * A null heading shows as empty text.
     */
    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder) {
        (holder as HeaderViewHolder).titleView?.text = heading
    }
}
