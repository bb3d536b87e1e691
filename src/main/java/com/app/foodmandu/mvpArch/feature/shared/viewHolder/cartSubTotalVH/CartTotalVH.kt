/*
 * Finds the amount text views and the info icon of a cart totals row once, at construction, so
 * that binding code can set them without searching again. The class is open so that other holders
 * can extend it.
 */
package com.app.foodmandu.mvpArch.feature.shared.viewHolder.cartSubTotalVH

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.app.foodmandu.R

open class CartTotalVH(itemView: View) :CartTotalMainVH(itemView) {
    val totalAmount = itemView.findViewById<TextView>(R.id.total_amount)
    val subTotalAmount = itemView.findViewById<TextView>(R.id.sub_total_amount)
    val deliveryFee = itemView.findViewById<TextView>(R.id.delivery_fee)
    val taxAmount = itemView.findViewById<TextView>(R.id.tax_amount)
    val infoIcon = itemView.findViewById<ImageView>(R.id.info_icon)
}
