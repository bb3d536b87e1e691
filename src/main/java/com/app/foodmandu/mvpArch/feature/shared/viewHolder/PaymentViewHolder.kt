/*
 * Holds the views of one payment-method row as nullable vars. They stay null until the adapter
 * assigns them, so every use must allow for null.
 */
package com.app.foodmandu.mvpArch.feature.shared.viewHolder

import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * One payment method row; the adapter sets the views after construction.
 */
class PaymentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    var iconView: ImageView? = null
    var nameView: TextView? = null
    var descriptionView: TextView? = null
    var promoView: TextView? = null
    var radioButton: RadioButton? = null
    var cardContainer: View? = null
    var dividerView: View? = null
}
