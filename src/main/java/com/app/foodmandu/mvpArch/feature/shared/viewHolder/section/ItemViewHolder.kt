/*
 * Holds a section item row and looks up its text view once at construction; a null view throws.
 */
package com.app.foodmandu.mvpArch.feature.shared.viewHolder.section

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.R

class ItemViewHolder(view: View?) : RecyclerView.ViewHolder(view!!) {
    val textView = itemView.findViewById<TextView>(R.id.tv_item_text)
}
