/*
 * Lists a vendor's opening hours, one row per VendorTimingDto, and gives today's row a distinct
 * background. The context passed to the constructor goes to each holder, where it formats the
 * opening and closing times into the hours text.
 */
package com.app.foodmandu.mvpArch.feature.shared.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.R
import com.app.foodmandu.databinding.AdapterDeliveryHourBinding
import com.app.foodmandu.model.restaurant.VendorTimingDto
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.DeliveryHourViewHolder
import java.time.LocalDate

@StabilityInferred(parameters = 0)
class DeliveryHourAdapter(
    val context: Context?,
    private var vendorTiming: List<VendorTimingDto?>,
): RecyclerView.Adapter<DeliveryHourViewHolder>() {
    override fun getItemCount(): Int {
        return vendorTiming.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeliveryHourViewHolder {
        return DeliveryHourViewHolder(
            AdapterDeliveryHourBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ), context
        )
    }

    override fun onBindViewHolder(holder: DeliveryHourViewHolder, position: Int) {
        // Today is found by comparing the lower-cased DayOfWeek name, such as "monday", with the
        // lower-cased day, so day must hold the full English weekday name. A null item or day
        // never matches.
        var item = vendorTiming[position]

        // Highlight today's row
        if (LocalDate.now().dayOfWeek.name.lowercase()==item?.day?.lowercase()){
            holder.itemView.setBackgroundResource(R.drawable.background_day)
        }else{
            // Both branches set a background because a recycled row would otherwise keep an
            // earlier highlight.
            holder.itemView.setBackgroundResource(R.drawable.background_day_no)
        }

        holder.binding.day.text = item?.day
        // The business_hour string takes the opening time and then the closing time as its two
        // format arguments. With a null context, the text is set to null.
        holder.binding.time.text = holder.context?.getString(R.string.business_hour, item?.openingTime,
            item?.closingTime)
    }
}
