/*
 * Binds notifications to RecyclerView rows, each showing the message, a relative send time, a
 * category badge and an optional image card. getItemViewType picks type 0 when an entry exists at
 * the position and 1 otherwise. onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills only type 0 rows through bindNotificationItem. The filter string decides
 * whether badges are drawn, and the optional onClick callback receives the tapped notification.
 */
package com.app.foodmandu.mvpArch.feature.shared.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.R
import com.app.foodmandu.model.UserNotificationDTO
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.NotificationViewHolder
import com.app.foodmandu.util.DensityUtils
import com.app.foodmandu.util.ImageLoadUtils
import com.app.foodmandu.util.TimeAgo
import com.app.foodmandu.util.extensions.hide
import com.app.foodmandu.util.extensions.show
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Shared adapter for displaying notifications.
 * Also supports no-data state.
 */
class NotificationAdapter(private val context: Context,
                          private val notifications: ArrayList<UserNotificationDTO>?,
                          private val filter: String?,
                          val onClick: ((UserNotificationDTO) -> Unit)?) :
    RecyclerView.Adapter<NotificationViewHolder>() {

    override fun getItemCount(): Int =
        notifications?.size ?: 0

    override fun getItemViewType(position: Int): Int {
        // onCreateViewHolder and onBindViewHolder both read this value, so the two must keep the
        // same meaning for 0 and 1.
        return if (notifications?.get(position) != null) 0 else 1 // 0 = notify, 1 = no_data
    }

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        when (getItemViewType(position)) {
            // Type 1 rows get no binding, and the ?: return exits if there is no entry at this
            // position.
            0 -> bindNotificationItem(holder, notifications?.get(position) ?: return)
        }
    }

    private fun bindNotificationItem(holder: NotificationViewHolder, notification: UserNotificationDTO) {
        // The badge is shown only when the filter is exactly "All". Categories other than General,
        // Order and Offer hide it.
        if (filter == "All") {
            // The order matters: indexes 0, 1 and 2 are read below for General, Order and Offer.
            val idList = listOf(
                R.drawable.ic_notification_general,
                R.drawable.ic_notification_order,
                R.drawable.ic_notification_offers
            )
            // The badge is shown first so that a recycled row whose badge was hidden gets it back,
            // and the else branch hides it again.
            holder.badgeIcon.show()

            when (notification.category) {
                "General" -> {
                    holder.badgeIcon?.setImageResource(idList[0])
                }
                "Order" -> {
                    holder.badgeIcon?.setImageResource(idList[1])
                }
                "Offer" -> {
                    holder.badgeIcon?.setImageResource(idList[2])
                }
                else -> {
                    holder.badgeIcon.hide()
                }
            }
        }

        // Title
        holder.titleView?.text = notification.message

        // Timestamp
        val sentOn = notification.sentOn

        // A null sentOn or an unparsable string throws here and is logged. The time view is
        // then hidden.
        try {
            val cal = Calendar.getInstance()
            // The pattern has no zone part, so the string is read in the device's default time
            // zone, and a value without the milliseconds part fails to parse.
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US)
            val date = format.parse(sentOn!!)
            cal.time = date
            // Only the epoch millis reach TimeAgo, and an empty or null result hides the view so
            // no stale text is left.
            val time = TimeAgo.getTimeAgo(cal.timeInMillis)

            holder.timeView?.apply {
                if (!time.isNullOrEmpty()) {
                    show()
                    text = time
                } else {
                    hide()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            holder.timeView?.hide()
        }

        // Description
        holder.messageView?.text = notification.messageTitle

        // Click listener
        holder.itemView?.setOnClickListener {
            // With no callback supplied, taps do nothing.
            onClick?.invoke(notification)
        }

        // Image
        val imgString = notification.image

        if (!imgString.isNullOrEmpty()) {
            holder.cardContainer?.visibility = View.VISIBLE

            // The loader's return value only serves as the receiver. The block sets the image
            // height to 43.6% of the screen height: a 2000 px screen gives (2000 * 0.436f).toInt()
            // = 872 px.
            with(ImageLoadUtils.loadImageWithPlaceholder(notification.image, holder.imageView, R.drawable.placeholder_loading)) {

                val dm = DensityUtils.screenHeight(holder.itemView.context)
                val imageParams = holder.imageView?.layoutParams
                imageParams?.height = (dm * 0.436f).toInt()
                holder.imageView?.layoutParams = imageParams
            }

        } else {
            // Without an image the whole card is removed from the layout, not just the image.
            holder.cardContainer?.visibility = View.GONE
        }
    }

    /**
     * A viewType of 0 gets the notification layout, and any other value gets the no-data layout,
     * still wrapped in NotificationViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        return when (viewType) {
            0 -> {
                NotificationViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.item_image_content_list, parent, false)
                )
            }

            else -> {
                NotificationViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.item_no_data, parent, false)
                )
            }
        }
    }

    companion object
}
