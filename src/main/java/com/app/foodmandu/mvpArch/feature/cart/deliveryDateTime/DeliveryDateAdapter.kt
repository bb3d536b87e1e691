/*
 * Shows delivery dates as a list row per date, colours each row by whether the date is available
 * and whether its position equals selectedPosition, and passes taps on available dates to the
 * listener. The adapter never changes selectedPosition itself, so the caller has to set it and
 * refresh the list to move the highlight.
 */
package com.app.foodmandu.mvpArch.feature.cart.deliveryDateTime

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.app.foodmandu.R
import com.app.foodmandu.model.deliveryDateTime.AvailableDate

import java.util.ArrayList

class DeliveryDateAdapter constructor(
    val dates: ArrayList<AvailableDate>?,
    val itemClickListener: DeliveryDateClickListener?
) :
    RecyclerView.Adapter<DeliveryDateViewHolder>() {
    /**
     * Index of the highlighted row; starting at 0, the first date looks selected until a caller
     * changes this and rebinds.
     */
    var selectedPosition: Int = 0

    override fun getItemCount(): Int {
        // A null date list gives zero rows.
        return dates?.size ?: 0
    }

    override fun onBindViewHolder(holder: DeliveryDateViewHolder, position: Int) {
        val item = dates?.get(holder.absoluteAdapterPosition)
        val position = holder.absoluteAdapterPosition

        // Selection only shows on available dates: with selectedPosition 0 and date 0 unavailable,
        // that row still gets gray text and the plain background.
        val isSelected = selectedPosition == position

        holder.nameText.text = item?.name

        val isAvailable = item?.available == true
        if (isAvailable) {
            if (isSelected) {
                holder.nameText.setTextColor(holder.itemView.context.getColor(R.color.white))
                holder.backgroundFrame.setBackgroundResource(R.drawable.bg_order_date_selected)
            } else {
                holder.nameText.setTextColor(holder.itemView.context.getColor(R.color.white))
                holder.backgroundFrame.setBackgroundResource(R.drawable.bg_delivery_date)
            }
        } else {
            holder.nameText.setTextColor(holder.itemView.context.getColor(R.color.gray))
            holder.backgroundFrame.setBackgroundResource(R.drawable.bg_delivery_date)
        }

        // The listener is given the item captured at bind time, and taps on unavailable dates do
        // nothing.
        holder.itemView.setOnClickListener {
            if (item?.available == true) itemClickListener?.onDeliveryDateItemClick(item)

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeliveryDateViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.delivery_date_item, parent, false)
        return DeliveryDateViewHolder(view)
    }

}
