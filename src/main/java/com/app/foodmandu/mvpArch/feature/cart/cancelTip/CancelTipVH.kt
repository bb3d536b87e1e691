/*
 * Holder for one feedback chip that looks up its title and background frame once and passes each
 * tap to the listener.
 */
package com.app.foodmandu.mvpArch.feature.cart.cancelTip

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.R
import com.app.foodmandu.model.listener.OnItemClickListener

internal class CancelTipVH(itemView: View,
                           val listener: OnItemClickListener)
    : RecyclerView.ViewHolder(itemView) {

    @JvmField
    val titleView: TextView = itemView.findViewById(R.id.title_view)

    @JvmField
    val backgroundFrame: FrameLayout = itemView.findViewById(R.id.root_view)

    init {
        // The adapter position is read when the tap happens, so it gives the item's current place
        // and not its place when the holder was created.
        itemView.setOnClickListener { listener.onClick(adapterPosition) }
    }

}
