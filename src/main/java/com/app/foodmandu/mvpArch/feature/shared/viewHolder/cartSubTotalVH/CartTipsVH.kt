/*
 * Holds the views of the tips row in the cart totals list. It finds the tip amount text and the
 * info icon once, at construction, and keeps the given selection callback as a property.
 */
package com.app.foodmandu.mvpArch.feature.shared.viewHolder.cartSubTotalVH

import android.view.View
import android.widget.ImageView
import com.app.foodmandu.R
import com.app.foodmandu.mvpArch.feature.cart.cartCheckout.CartCheckoutFragment
import com.app.foodmandu.util.customView.customFontView.medium.MediumTextView
import kotlinx.serialization.internal.SelectionCallback

/**
 * The view lookups rely on the layout that CartTotalMainVH inflates containing tips_amount and
 * tips_info_icon.
 */
class CartTipsVH(itemView: View, listener: CartCheckoutFragment, val callback: SelectionCallback) : CartTotalMainVH(itemView) {
    val tipsAmount = itemView.findViewById<MediumTextView>(R.id.tips_amount)
    val tipsInfoIcon = itemView.findViewById<ImageView>(R.id.tips_info_icon)
}
