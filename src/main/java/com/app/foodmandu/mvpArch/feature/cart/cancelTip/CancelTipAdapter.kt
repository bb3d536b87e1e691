/*
 * Adapter that draws cancel-tip feedback options as chips, taking each chip's look from the item's
 * isSelected flag. It never changes that flag itself. Taps reach the listener through CancelTipVH,
 * and the owner toggles the flag and then requests a redraw.
 */
package com.app.foodmandu.mvpArch.feature.cart.cancelTip

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.R
import com.app.foodmandu.model.CancelTipFeedback
import com.app.foodmandu.model.listener.OnItemClickListener
import java.util.ArrayList

internal class CancelTipAdapter(private val items: ArrayList<CancelTipFeedback>?,
                                private val listener: OnItemClickListener)
    : RecyclerView.Adapter<CancelTipVH>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CancelTipVH {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_cancel_tip_reason, parent, false)
        return CancelTipVH(itemView, listener)
    }

    override fun onBindViewHolder(holder: CancelTipVH, position: Int) {
        // When items is null the count is zero, so this method is not called.
        val item = items?.get(position)
        val title = item?.value

        holder.titleView.text = title

        val backgroundFrame = holder.backgroundFrame
        val context = holder.itemView.context

        // A null item or a false flag both get the outlined, unselected look.
        if (item?.isSelected == true) {
            backgroundFrame.setBackgroundResource(R.drawable.bg_rounded_filled_primary)
            holder.titleView.setTextColor(context.getColor(R.color.white))
        } else {
            backgroundFrame.setBackgroundResource(R.drawable.bg_rounded_with_border)
            holder.titleView.setTextColor(context.getColor(R.color.colorText))
        }

    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

}
