/*
 * Shows delivery time slots as rows, styling each by availability and by whether its position
 * equals selectedPosition, and passes taps on available slots to the listener. Nothing here
 * updates selectedPosition, so whoever handles the tap must set it and refresh the list for the
 * highlight to move.
 */
package com.app.foodmandu.mvpArch.feature.cart.deliveryDateTime

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.app.foodmandu.R
import com.app.foodmandu.model.deliveryDateTime.TimeSlot

import java.util.ArrayList

class DeliveryTimeAdapter constructor(
    val timeSlots: ArrayList<TimeSlot>?,
    val itemClickListener: DeliveryTimeClickListener?
) :
    RecyclerView.Adapter<DeliveryTimeViewHolder>() {
    /**
     * Highlighted row index; 0 means the first slot looks selected until the caller changes it and
     * rebinds.
     */
    var selectedPosition: Int = 0

    override fun getItemCount(): Int {
        // A null slot list gives zero rows.
        return timeSlots?.size ?: 0
    }

    override fun onBindViewHolder(holder: DeliveryTimeViewHolder, position: Int) {
        val item = timeSlots?.get(holder.absoluteAdapterPosition)
        // Position is read from the holder rather than the position parameter, for both the item
        // lookup and the selection check.
        val isSelected =  selectedPosition == holder.absoluteAdapterPosition

        holder.nameText.text = item?.name

        // An unavailable slot stays gray on the plain background even at selectedPosition.
        val isAvailable = item?.available == true
        if (isAvailable) {
            if (isSelected) {
                holder.nameText.setTextColor(holder.itemView.context.getColor(R.color.white))
                holder.backgroundFrame.setBackgroundResource(R.drawable.bg_order_time_selected)
            } else {
                holder.nameText.setTextColor(holder.itemView.context.getColor(R.color.white))
                holder.backgroundFrame.setBackgroundResource(R.drawable.bg_order_time)
            }
        } else {
            holder.nameText.setTextColor(holder.itemView.context.getColor(R.color.gray))
            holder.backgroundFrame.setBackgroundResource(R.drawable.bg_order_time)
        }

        holder.itemView.setOnClickListener {

            // The slot captured at bind time is passed on, and taps on unavailable slots are
            // ignored.
            if (item?.available == true) itemClickListener?.onDeliveryTimeItemClick(item)

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeliveryTimeViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.delivery_time_item, parent, false)
        return DeliveryTimeViewHolder(view)
    }

}
