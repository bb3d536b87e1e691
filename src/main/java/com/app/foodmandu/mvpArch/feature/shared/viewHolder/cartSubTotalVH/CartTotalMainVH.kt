package com.app.foodmandu.mvpArch.feature.shared.viewHolder.cartSubTotalVH

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Common base of the cart total and tips rows, so one adapter can hold either kind.
 */
open class CartTotalMainVH(itemView: View) : RecyclerView.ViewHolder(itemView)
