/*
 * A RecyclerView adapter for delivery address rows built on ItemDeliveryAddressBinding.
 * onCreateViewHolder inflates that binding with attachToRoot false before it throws, so an error
 * in the layout itself shows up ahead of the NullPointerException.
 */
package com.app.foodmandu.mvpArch.feature.shared.adapter.deliveryAddress

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.databinding.ItemDeliveryAddressBinding
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.DeliveryAddressViewHolder

// This adapter is never given address data, so every use of it fails with a NullPointerException
class DeliveryAddressListAdapter() :
    RecyclerView.Adapter<DeliveryAddressViewHolder>() {
    override fun getItemCount(): Int = throw NullPointerException()

    override fun onBindViewHolder(holder: DeliveryAddressViewHolder, position: Int) {
        throw NullPointerException()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeliveryAddressViewHolder {
        ItemDeliveryAddressBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        throw NullPointerException("setAddressData")
    }
}
