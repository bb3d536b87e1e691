package com.app.foodmandu.mvpArch.feature.shared.viewHolder

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.databinding.AdapterDeliveryHourBinding

/**
 * A day row of the delivery-hours sheet.
 */
class DeliveryHourViewHolder(val binding: AdapterDeliveryHourBinding, val context: Context?) :
    RecyclerView.ViewHolder(binding.root)
