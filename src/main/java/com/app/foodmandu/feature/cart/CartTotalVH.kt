/*
 * A view holder for a cart total row that binds four text views from its item view, by their ids,
 * for callers to fill in.
 */
package com.app.foodmandu.feature.cart

import android.view.View
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred

import com.app.foodmandu.R

@StabilityInferred(parameters = 0)
open class CartTotalVH(itemView: View) : CartTotalHolderMain(itemView) {
    /**
     * These properties are open, so a subclass can override any of them to bind a different view.
     */
    open val firstTextView: TextView = itemView.findViewById(R.id.tv_heading)
    open val secondTextView: TextView = itemView.findViewById(R.id.tv_total_price)
    open val thirdTextView: TextView = itemView.findViewById(R.id.tv_dtls)
    open val fourthTextView: TextView = itemView.findViewById(R.id.tv_title)
}
