/*
 * Holds a section header row and looks up its title TextView once; a null view throws.
 */
package com.app.foodmandu.mvpArch.feature.shared.viewHolder.section

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.R

class HeaderViewHolder(view: View?) : RecyclerView.ViewHolder(view!!) {
    val titleView = itemView.findViewById<TextView>(R.id.tv_title)
}
