/*
 * Holds the title, status, ETA, status icon and container views of one active-order row, read from
 * the view binding, along with an optional route callback given at construction.
 */
package com.app.foodmandu.mvpArch.feature.shared.viewHolder

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.databinding.ItemPendingLayoutBinding
import com.app.foodmandu.util.RouteFunction

class ActiveOrderViewHolder(
    binding: ItemPendingLayoutBinding,
    val activeOrderClicked: RouteFunction?,
) :
    RecyclerView.ViewHolder(
        binding.root,
    ) {
    /**
     * Each view is read from the binding once, when the holder is built.
     */
    val titleView: TextView = binding.tvTitle
    val statusView: TextView = binding.tvStatus
    val etaView: TextView = binding.tvEta
    val iconView: ImageView = binding.statusIcon
    val orderContainer: ConstraintLayout = binding.cclActiveOrder
}
