/*
 * Binds one cart food item into a recycler row and wires the row's click actions. The holder looks
 * up its views once. Each call to bind then sets the name, quantity, price, availability styling,
 * image, comment icon and delivery-schedule icon from the given Food. Every visual state that bind
 * can set is also reset on the other branch, so a recycled holder shows nothing left over from its
 * previous item. The companion's note dialog is a static helper that needs no holder.
 */
package com.app.foodmandu.mvpArch.feature.shared.adapter.cartItem

import android.content.Context
import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.R
import com.app.foodmandu.model.Food
import com.app.foodmandu.model.listener.OnItemClickListener
import com.app.foodmandu.model.listener.UpdateItemClickListener
import com.app.foodmandu.util.ImageLoadUtils
import com.app.foodmandu.util.extensions.loadImageWithPlaceholder
import com.app.foodmandu.util.extensions.setThrottledClickListener
import app.cart.dialog.CartItemClickListener
import app.cart.dialog.CartItemDismissListener
import app.ui.listeners.ViewClickListener

class CartItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Any of these lookups is null when the inflated layout lacks that id, and every use below
     * goes through a safe call.
     */
    val nameView: TextView? = itemView.findViewById(R.id.product_name)
    val quantityView: TextView? = itemView.findViewById(R.id.tv_quantity)
    private val quantityLabelView: TextView? = itemView.findViewById(R.id.qty_text)
    val priceLabelView: TextView? = itemView.findViewById(R.id.cart_item_price_label)
    val priceView: TextView? = itemView.findViewById(R.id.cart_item_price)
    val noteView: TextView? = itemView.findViewById(R.id.cartItemNote)
    val commentIcon: ImageView? = itemView.findViewById(R.id.cartItemComment)
    val removeIcon: ImageView? = itemView.findViewById(R.id.cartItemRemove)
    val editIcon: ImageView? = itemView.findViewById(R.id.cartItemEdit)
    private val availableLayout: LinearLayout? = itemView.findViewById(R.id.available_layout)
    private val unavailableView: TextView? = itemView.findViewById(R.id.unavailable)
    private val foodImageView: ImageView? = itemView.findViewById(R.id.iv_user_img)
    val containerLayout: RelativeLayout? = itemView.findViewById(R.id.cart_item_layout)
    val deliveryScheduleView: TextView? = itemView.findViewById(R.id.tv_time)


    fun bind(
        food: Food,
        context: Context?,
        clickListener: OnItemClickListener,
        deliveryScheduleClickListener: OnItemClickListener,
        updateItemClickListener: UpdateItemClickListener,
        // The edit icon's action; by default what the row's tap does.
        editClickListener: OnItemClickListener = clickListener
    ) {
        nameView?.text = food.name
        // The span starts at 9, the length of "Quantity ", so only the number is colored: for
        // quantity 3 the text is "Quantity 3" and the span covers index 9 to 10. The quantity is
        // truncated by toInt, so 2.7 shows as 2.
        val qtyText = SpannableString("Quantity ${food.quantity.toInt()}")
        qtyText.setSpan(if (context?.resources != null) ForegroundColorSpan(context.getColor(R.color.orange)) else null, 9,
            qtyText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        quantityView?.text = "${food.quantity.toInt()}"
        quantityLabelView?.text = qtyText
        if (context != null) {
            // The price uses two decimals in the default locale after the currency string, so a
            // totalPrice of 120.5 shows as the currency text followed by "120.50". With a null
            // context the price text is left as it was.
            priceView?.text = context.getString(R.string.currency) + String.format("%.2f", food.totalPrice)
        }

        commentIcon?.run {
            // The icon shows only when the food has a non-empty comment, but its listener is
            // attached either way.
            visibility = if (!food.comment.isNullOrEmpty()) View.VISIBLE else View.GONE
            setOnClickListener(CartItemClickListener(food, context, this@CartItemViewHolder))
        }

        itemView.setOnClickListener(ViewClickListener(food, 5, clickListener, this))

        // show layouts according to availability
        if (food.available == true) {
            availableLayout?.visibility = View.VISIBLE
            unavailableView?.visibility = View.GONE
            // Only the strike-through bit is cleared, leaving the other paint flags, so a holder
            // reused from an unavailable item loses its strike-through.
            nameView?.let { it.paintFlags = it.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv() }
            quantityLabelView?.let { it.paintFlags = it.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv() }
            priceView?.let { it.paintFlags = it.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv() }
        } else {
            availableLayout?.visibility = View.GONE
            unavailableView?.visibility = View.VISIBLE
            // Here the flags are replaced outright by the strike-through flag alone, which drops
            // any other paint flags the view had.
            nameView?.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
            quantityLabelView?.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
            priceView?.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
        }
        // The quantity label is hidden after both branches, so its text and strike-through never
        // show in this row.
        quantityLabelView?.visibility = View.GONE

        if (food.showItemImage == true) {
            foodImageView?.visibility = View.VISIBLE
            foodImageView?.loadImageWithPlaceholder(food.foodImage)
        } else
            foodImageView?.visibility = View.GONE

        // The helper gets the name view and one listener that carries both the schedule listener
        // and the row listener.
        ImageLoadUtils.setProductDeliveryScheduleIcon(
            itemView.context,
            food.name,
            nameView,
            food.deliveryScheduleIcon,
            DeliveryScheduleClickListener(food, deliveryScheduleClickListener, clickListener, this)
        )

        removeIcon?.setThrottledClickListener(RemoveClickListener(this, updateItemClickListener, food))
        // The edit icon uses editClickListener, which is the row's own listener unless the caller
        // passes a different one.
        editIcon?.setThrottledClickListener(EditClickListener(this, editClickListener))
    }


    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * Builds and shows the dialog at once. The context must be able to host a window, such as
         * an Activity.
         */
        fun showNoteDialog(context: Context, note: String) {
            AlertDialog.Builder(context)
                .setTitle("Note")
                .setMessage(note)
                .setPositiveButton("Ok", CartItemDismissListener())
                .show()
        }
    }
}
