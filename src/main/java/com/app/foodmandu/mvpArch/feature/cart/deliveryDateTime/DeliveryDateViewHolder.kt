/*
 * Looks up the date label and its background frame once per inflated row, so DeliveryDateAdapter
 * can restyle them on every bind.
 */
package com.app.foodmandu.mvpArch.feature.cart.deliveryDateTime

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.foodmandu.R

class DeliveryDateViewHolder constructor(view: View) :
    RecyclerView.ViewHolder(view) {
    val nameText: TextView = view.findViewById(R.id.text_delivery_date)
    val backgroundFrame: FrameLayout = view.findViewById(R.id.time_background)
}
