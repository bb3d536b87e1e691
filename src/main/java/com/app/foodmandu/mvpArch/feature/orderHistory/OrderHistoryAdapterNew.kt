/*
 * Shows a list of past orders in a RecyclerView and picks one of three row layouts for each
 * position. getItemViewType sorts each entry, onCreateViewHolder inflates the layout for that
 * type, and OrderHistoryHolder looks up every view any layout might hold. onBindViewHolder fills
 * in the text, colours the status, sets the bookmark icon and shows at most one of the rating and
 * feedback panels. Taps are handed to listener objects built from this adapter, the holder and an
 * integer code. orderHistories is read by position on every bind, so any change to it needs a
 * matching notify call on the adapter.
 */
package com.app.foodmandu.mvpArch.feature.orderHistory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.R
import com.app.foodmandu.enums.OrderStatus
import com.app.foodmandu.model.OrderHistory
import app.dispatch2.QuantityChangeHandler
import app.ui.listeners.ViewClickListener
import java.text.DateFormat
import java.text.Format
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class OrderHistoryAdapterNew(
    val context: Context?,
    val orderHistories: ArrayList<OrderHistory?>,
    val orderStatus: OrderStatus,
    val listener: QuantityChangeHandler?,
    val actionListener: OrderHistoryItemAction?,
    val ratingListener: OrderHistoryItemAction?,
    val bookmarkListener: OrderHistoryItemAction?
) : RecyclerView.Adapter<OrderHistoryAdapterNew.OrderHistoryHolder>() {

    override fun getItemCount(): Int {
        return orderHistories.size
    }

    // 0 = regular order, 1 = loading placeholder (null entry), 2 = recurring order
    override fun getItemViewType(position: Int): Int {
        // A null entry gives 1 before any field is read. isRecurringOrder must be exactly the
        // string "true" for type 2, so "True" or any other value falls to 0.
        return if (orderHistories[position] == null) 1 else if (orderHistories[position]!!.isRecurringOrder != null && orderHistories[position]!!.isRecurringOrder == "true") 2 else 0
    }

    override fun onBindViewHolder(holder: OrderHistoryHolder, i: Int) {
        // Loader rows have no data to show, so this branch binds nothing.
        if (getItemViewType(i) == 1) {
        } else {

            val variable: OrderHistory? = orderHistories[i]
            if (variable == null) {
                return
            }

            holder.vendorName?.text = variable.vendorName
            holder.vendorLocation?.text = variable.vendorLocation
            // The order number is joined after a hash, so 1234 shows as "#1234".
            holder.orderNumber?.text = String.format("#" + variable.orderNumber)
            holder.orderTotal?.text = String.format("Rs. %.2f", variable.orderTotal.toDouble())

            // inputFormat reads month/day/year with 24-hour time, and outputFormat writes a short
            // month name, the day, the year and 12-hour time with a marker. Both are used only for
            // orderValue below.
            val inputFormat: DateFormat =
                SimpleDateFormat("MM/dd/yyyy HH:mm", Locale.getDefault())

            val outputFormat: Format = SimpleDateFormat("MMM d yyyy h:mm aa", Locale.getDefault())
            // Only regular rows get a date, taken from the ready-made orderDateFormatted.
            // Recurring rows leave orderDate as it is.
            if (getItemViewType(i) == 0) {
                try {
                    holder.orderDate?.text = variable.orderDateFormatted
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }

            holder.orderStatus?.text = variable.orderStatus

            // Value and label are hidden or shown together. Both are set on every bind because a
            // recycled holder keeps the visibility from its last row.
            if (orderHistories[i]!!.orderValue.isNullOrEmpty()) {
                if (holder.orderValue != null) {
                    holder.orderValue!!.visibility = View.GONE
                }

                if (holder.orderLabel != null) {
                    holder.orderLabel!!.visibility = View.GONE
                }
            } else {
                if (holder.orderValue != null) {
                    holder.orderValue!!.visibility = View.VISIBLE
                }

                if (holder.orderLabel != null) {
                    holder.orderLabel!!.visibility = View.VISIBLE
                }

                // A value holding "am" or "pm" in any case counts as a ready time and is shown
                // lowercased. Any other value is parsed with inputFormat and formatted again.
                if (orderHistories[i]!!.orderValue.lowercase().contains("am") || orderHistories[i]!!.orderValue.lowercase().contains("pm")) {
                    holder.orderValue?.text = orderHistories[i]!!.orderValue.lowercase()
                } else {
                    if (holder.orderValue != null) {
                        try {
                            val date: Any = inputFormat.parse(orderHistories[i]!!.orderValue) ?: ""
                            holder.orderValue!!.text = outputFormat.format(date)
                        } catch (e: ParseException) {
                            e.printStackTrace()
                        }
                    }
                }

                holder.orderLabel?.text = orderHistories[i]!!.orderLabel
            }

            if (holder.orderStatus != null) {
                // Statuses are matched without regard to case: Cancelled is red, processing is
                // yellow, Picked Up is blue, delivered or complete is green, and anything else is
                // dark gray. context must be non-null here, or the !! throws.
                if (orderHistories[i]?.orderStatus.equals(
                        "Cancelled",
                        ignoreCase = true
                    )
                ) {
                    holder.orderStatus!!.setTextColor(context!!.getColor(R.color.red))
                } else if (variable.orderStatus.uppercase()
                        .equals("processing".uppercase(), ignoreCase = true)
                ) {
                    holder.orderStatus!!.setTextColor(context!!.getColor(R.color.yellow))
                } else if (variable.orderStatus.uppercase()
                        .equals("Picked Up".uppercase(), ignoreCase = true)
                ) {
                    holder.orderStatus!!.setTextColor(context!!.getColor(R.color.blue))
                } else if (variable.orderStatus.uppercase()
                        .equals("delivered".uppercase(), ignoreCase = true)
                    || variable.orderStatus.uppercase()
                        .equals("complete", ignoreCase = true)
                ) {
                    holder.orderStatus!!.setTextColor(context!!.getColor(R.color.green))
                } else {
                    holder.orderStatus!!.setTextColor(context!!.getColor(R.color.dark_gray))
                }
            }

            // The bookmark icon shows isBookmarked as it stands at bind time. The list entry has
            // to change and be bound again for the icon to change.
            val isBookmarked = variable.isBookmarked
            val bookmarkDrawable =
                if (isBookmarked) R.drawable.bookmark_filled_ico else R.drawable.bookmark_icon

            if (holder.bookmarkIcon != null) {
                holder.bookmarkIcon!!.setImageResource(bookmarkDrawable)
            }

            // A row tap gets a ViewClickListener with code 1 and the bound entry. The bookmark,
            // rating and feedback views use OrderHistoryClickListener with codes 0, 1 and 2.
            holder.itemView.setOnClickListener(ViewClickListener(this, 1, holder, variable))

            holder.bookmarkIcon?.setOnClickListener(
                OrderHistoryClickListener(
                    this,
                    holder,
                    0
                )
            )

            val orderStatus = variable.orderStatus.uppercase()
            // This is an exact check after uppercasing, so only "complete" in any case qualifies.
            // "delivered" is coloured green above but never opens rating here.
            val isCompleteOrder = orderStatus == "COMPLETE"

            // A complete order that allows rating shows the rating panel while feedbackScore is
            // zero or below, and the feedback panel once it is positive. Every other row hides
            // both panels, so a recycled holder never keeps a stale panel.
            if (isCompleteOrder && variable.allowRating) {
                if (variable.feedbackScore <= 0) {
                    holder.ratingLayout?.visibility = View.VISIBLE
                    holder.feedbackLayout?.visibility = View.GONE

                    holder.ratingLayout?.setOnClickListener(
                        OrderHistoryClickListener(
                            this,
                            holder,
                            1
                        )
                    )
                } else {
                    holder.ratingLayout?.visibility = View.GONE
                    holder.feedbackLayout?.visibility = View.VISIBLE

                    holder.feedbackLayout?.setOnClickListener(
                        OrderHistoryClickListener(
                            this,
                            holder,
                            2
                        )
                    )
                }
            } else {
                holder.ratingLayout?.visibility = View.GONE
                holder.feedbackLayout?.visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): OrderHistoryHolder {
        val inflate: View
        // Type 0 inflates order_history_item and type 2 inflates order_item_food_list. Any other
        // value, in practice 1, inflates the loader row from the adapter's own context.
        when (i) {
            0 -> {
                inflate = LayoutInflater.from(parent.context)
                    .inflate(R.layout.order_history_item, parent, false)
                return OrderHistoryHolder(inflate)
            }

            2 -> run {
                inflate = LayoutInflater.from(parent.context)
                    .inflate(R.layout.order_item_food_list, parent, false)
                return OrderHistoryHolder(inflate)
            }

            else -> {
                val view: View = LayoutInflater.from(context)
                    .inflate(R.layout.order_loader_item, parent, false)
                return OrderHistoryHolder(view)
            }
        }
    }

    /**
     * Every ID is looked up whatever layout was inflated. An ID missing from that layout gives
     * null, which is why all fields are nullable and the bind step reaches them through safe
     * calls.
     */
    class OrderHistoryHolder(view: View) : RecyclerView.ViewHolder(view) {

        val vendorName: TextView? =
            view.findViewById<TextView>(R.id.order_history_item_vendor_name)
        val vendorLocation: TextView? =
            view.findViewById<TextView>(R.id.order_history_item_vendor_location)
        val orderNumber: TextView? =
            view.findViewById<TextView>(R.id.order_history_item_order_number_value)
        val orderStatus: TextView? =
            view.findViewById<TextView>(R.id.order_history_item_order_status)
        val orderDate: TextView? =
            view.findViewById<TextView>(R.id.order_history_item_order_date)
        val orderTotal: TextView? =
            view.findViewById<TextView>(R.id.order_history_item_order_total)
        val bookmarkIcon: ImageView? =
            view.findViewById<ImageView>(R.id.order_history_item_bookmark_icon)

        val ratingLayout: FrameLayout? =
            view.findViewById<FrameLayout>(R.id.order_history_item_rating_layout)
        val feedbackLayout: FrameLayout? =
            view.findViewById<FrameLayout>(R.id.order_history_item_feedback_layout)

        val orderValue: TextView? =
            view.findViewById<TextView>(R.id.orderValueTextView)
        val orderLabel: TextView? =
            view.findViewById<TextView>(R.id.orderLabelTextView)


    }

    companion object {
    }
}
