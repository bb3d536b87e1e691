/*
 * Shows the checkout totals as a list. Each ShoppingCartTotals entry becomes a row, and when
 * showTip is set a tip row is placed just before the last entry. getItemViewType picks the row
 * kind from the position and the entry's code. onCreateViewHolder inflates a layout for that kind,
 * and onBindViewHolder maps the adapter position back to a list index before filling the row. The
 * tip row's amount comes from tipOverride or, failing that, defaultTip.
 */
package com.app.foodmandu.mvpArch.feature.shared.adapter.cartSubTotal

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.click.ClickDispatcher
import com.app.foodmandu.R
import com.app.foodmandu.model.ShoppingCartTotals
import com.app.foodmandu.mvpArch.feature.cart.cartCheckout.CartCheckoutFragment
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.cartSubTotalVH.CartTipsVH
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.cartSubTotalVH.CartTotalMainVH
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.cartSubTotalVH.CartTotalVH
import kotlinx.serialization.internal.SelectionCallback
import tips.TipClickListener

class CartSubTotalAdapter(
    val context: Context?,
    private val cartTotals: ArrayList<ShoppingCartTotals?>,
    private val showTip: Boolean,
    private val defaultTip: String?,
    cartCheckoutFragment: CartCheckoutFragment?,
    val tipListener: Function1<*, Unit>?
) : RecyclerView.Adapter<CartTotalMainVH>() {

    private val enabled = true

    /**
     * These are distinct view-type ids that onCreateViewHolder uses to choose a layout.
     */
    private val TYPE_TOTAL = 1001
    private val TYPE_LAST = 1002
    private val TYPE_DISABLED = 1003
    private val TYPE_TIP = 1004
    private val TYPE_INFO = 1005
    var tipOverride: String? = null

    /**
     * This stays null unless a fragment is passed in. The tip row's holder requires it.
     */
    private var cartCheckoutFragment: CartCheckoutFragment? = null

    init {
        cartCheckoutFragment?.let {
            this.cartCheckoutFragment = it
        }
    }

    override fun getItemCount(): Int {
        // With 3 totals and showTip, 4 rows are reported.
        if (showTip) { // load one more for showing tip
            return cartTotals.size + 1
        }
        return cartTotals.size
    }

    override fun getItemViewType(position: Int): Int {

        if (!enabled)
            return TYPE_DISABLED

        // Position checks come before the code check, so the last row is always TYPE_LAST and,
        // with tips, the one before it is TYPE_TIP. Example with 3 totals and tips: positions 0
        // and 1 are TOTAL or INFO, 2 is TIP, and 3 is LAST.
        if (position == itemCount - 1)
            return TYPE_LAST
        if (showTip && position == itemCount - 2)
            return TYPE_TIP

        // The "INFO" match is case-sensitive. INFO rows fall through to the else branch in
        // onCreateViewHolder and get the sub-total layout.
        if (cartTotals[position]?.code == "INFO")
            return TYPE_INFO

        return TYPE_TOTAL

    }

    override fun onBindViewHolder(mainHolder: CartTotalMainVH, position: Int) {

        if (getItemViewType(position) == TYPE_DISABLED || getItemViewType(position) == TYPE_LAST || getItemViewType(
                position
            ) == TYPE_TOTAL || getItemViewType(position) == TYPE_INFO
        ) {

            val vh = mainHolder as CartTotalVH

            // consider cash tips last item
            val itemPosition =
                if (showTip && getItemViewType(position) == TYPE_LAST) position - 1 else position

            // The entry at this index must be non-null, or this throws.
            val shoppingCartTotals: ShoppingCartTotals = cartTotals[itemPosition]!!

            // "tbd" in any case is shown without the currency prefix. Any other value is shown
            // after the currency string, for example "150" with the currency prefix.
            if (shoppingCartTotals.value.equals("tbd", true)) {
                vh.subTotalAmount?.text = (shoppingCartTotals.value)
            } else {
                vh.subTotalAmount?.text =
                    String.format("${context?.getString(R.string.currency)}${shoppingCartTotals.value}")
            }
            vh.totalAmount?.text = (shoppingCartTotals.label)

            shoppingCartTotals.label.equals("RIDER TIP", ignoreCase = true)
            // The delivery-fee view is hidden for every row kind bound here.
            vh.deliveryFee?.visibility = View.GONE

            var isVisible = false

            // The description is shown only if it is non-empty and not the literal text "null" in
            // any case. Otherwise the view is hidden just below, which also clears a description
            // left by a recycled holder.
            if (shoppingCartTotals.description != null && !shoppingCartTotals.description.equals(
                    "null",
                    true
                ) && !shoppingCartTotals.description.isNullOrEmpty()
            ) {
                vh.taxAmount?.let {
                    it.visibility = View.VISIBLE
                    it.text = shoppingCartTotals.description
                    isVisible = true
                }
            }

            if (!isVisible)
                vh.taxAmount?.visibility = View.GONE

            if (shoppingCartTotals.code != null && shoppingCartTotals.code.equals("TIP_CANCELLED", true)) {
                vh.subTotalAmount?.paintFlags =
                    (vh.taxAmount?.paintFlags!! or Paint.STRIKE_THRU_TEXT_FLAG)
                // The original text colors are saved in the tag only the first time. A later
                // cancelled bind therefore cannot overwrite them with the strike color, and the
                // else branch can restore them.
                vh.taxAmount?.let { if (it.tag == null) it.tag = it.textColors }
                vh.taxAmount?.setTextColor(mainHolder.itemView.context.getColor(R.color.textPriceStrikeColor))
            } else {
                // This undoes the cancelled styling on a recycled holder by clearing only the
                // strike-through bit and restoring any saved colors.
                vh.subTotalAmount?.let { it.paintFlags = it.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv() }
                vh.taxAmount?.let { tv -> (tv.tag as? ColorStateList)?.let { tv.setTextColor(it) } }
            }

            vh.infoIcon?.apply {
                // With no description the listener is removed as well as the view hidden, so a
                // recycled icon keeps no stale click target.
                if (shoppingCartTotals.description.isNullOrEmpty()) {
                    visibility = View.GONE
                    setOnClickListener(null)
                    return@apply
                }

                visibility = View.VISIBLE
                setOnClickListener(ClickDispatcher(this@CartSubTotalAdapter, shoppingCartTotals, 21))
            }
        } else if (getItemViewType(position) == TYPE_TIP) {
            val vh = mainHolder as CartTipsVH

            // tipOverride takes precedence over defaultTip and is read at bind time. A new value
            // shows only once this row is bound again.
            var tipAmount = tipOverride ?: defaultTip

            // Both listeners capture the tip amount as it was at this bind.
            vh.tipsAmount.setOnClickListener(TipClickListener(vh, tipAmount, 0))
            vh.tipsInfoIcon.setOnClickListener(TipClickListener(vh, tipAmount, 1))

            // A null or empty amount shows the add-tip prompt with the arrow icon. Otherwise the
            // amount is parsed as a double, so it must be numeric, and it is shown to two
            // decimals: "50" becomes "50.00".
            if (tipAmount.isNullOrEmpty()) {
                vh.tipsAmount.text = (mainHolder.itemView.context.getString(R.string.add_tip))
                vh.tipsAmount.setTextColor(mainHolder.itemView.context.getColor(R.color.colorTextDark))
                vh.tipsInfoIcon.setImageDrawable(mainHolder.itemView.context.getDrawable(R.drawable.ic_arrow))
            } else {
                vh.tipsAmount.text =
                    "${mainHolder.itemView.context.getString(R.string.rider_tip_)} ${
                        String.format(
                            "%.2f",
                            tipAmount.toDouble()
                        )
                    }"
                vh.tipsAmount.setTextColor(mainHolder.itemView.context.getColor(R.color.orange))
                vh.tipsInfoIcon.setImageDrawable(mainHolder.itemView.context.getDrawable(R.drawable.ic_edit))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CartTotalMainVH {
        val inflater = LayoutInflater.from(parent.context)
        // The LAST row reuses CartTotalVH with the bottom-padding layout. TYPE_INFO and
        // TYPE_DISABLED both reach the final else branch.
        if (viewType == TYPE_TOTAL) {
            return CartTotalVH(
                inflater.inflate(R.layout.cart_total_item_layout, parent, false)
            )
        } else if (viewType == TYPE_LAST) {
            return CartTotalVH(
                inflater.inflate(
                    R.layout.layout_bottom_padding,
                    parent,
                    false
                )
            )
        } else if (viewType == TYPE_TIP) {
            // Creating a tip row throws if no CartCheckoutFragment was passed to the constructor.
            return CartTipsVH(
                inflater.inflate(
                    R.layout.layout_cart_checkout_cash_tips,
                    parent,
                    false
                ),
                cartCheckoutFragment!!,
                SelectionCallback(this, 2)
            )
        } else {
            return CartTotalVH(
                inflater.inflate(
                    R.layout.cart_sub_total_item_layout,
                    parent,
                    false
                )
            )
        }
    }
}
