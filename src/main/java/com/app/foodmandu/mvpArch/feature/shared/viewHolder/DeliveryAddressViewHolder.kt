package com.app.foodmandu.mvpArch.feature.shared.viewHolder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * One delivery address row.
 */
class DeliveryAddressViewHolder(view: View) : RecyclerView.ViewHolder(view)
