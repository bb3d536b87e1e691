package com.app.foodmandu.mvpArch.feature.shared.viewHolder.cartDeliverToVH

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import clicklisteners.DeliverToDetailClickListener
import clicklisteners.DeliverToIndexClickListener
import com.app.foodmandu.R
import com.app.foodmandu.model.UserAddressDetail
import com.app.foodmandu.mvpArch.feature.shared.listeners.OnCartDeliverToListener
import kotlin.math.roundToInt

/**
 * Binds one saved delivery address to both the full row and the summary views, and routes its
 * buttons to the listener.
 */
class CartDeliverToViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val addressTitle = itemView.findViewById<TextView>(R.id.addressTitle)
    val locationDistance = itemView.findViewById<TextView>(R.id.locationDistance)
    val phoneNumbers = itemView.findViewById<TextView>(R.id.phoneNumbers)
    val addressDirection = itemView.findViewById<TextView>(R.id.addressDirection)
    val unavailableMessage = itemView.findViewById<TextView>(R.id.unavailableMessage)
    val removeButton = itemView.findViewById<ImageView>(R.id.removeButton)
    val checkIcon = itemView.findViewById<ImageView>(R.id.checkIcon)
    val container = itemView.findViewById<RelativeLayout>(R.id.container)
    val selectButton = itemView.findViewById<ImageView>(R.id.selectButton)

    // summary view
    val summaryTitle = itemView.findViewById<TextView>(R.id.summaryTitle)
    val summaryLocation = itemView.findViewById<TextView>(R.id.summaryLocation)
    val summaryPhone = itemView.findViewById<TextView>(R.id.summaryPhone)
    val editButton = itemView.findViewById<ImageView>(R.id.editButton)

    // list action button
    val moveButton = itemView.findViewById<ImageView>(R.id.moveButton)


    /**
     * currentIndex equal to selectedIndex marks this row as the selected one. The selection block
     * below sets the check icon and background only when not rearranging.
     */
    fun bind(isReArrangingAddress: Boolean, deliverTo: UserAddressDetail, listener: OnCartDeliverToListener, currentIndex: Int, selectedIndex: Int) {

        if (isReArrangingAddress) {
            checkIcon?.visibility = View.GONE
            container?.setBackgroundResource(R.drawable.bg_color_fff_bdbdbd_border)
        }

        // Set Address Title
        addressTitle?.text = deliverTo.addressTitle

        // Set Summary Title
        summaryTitle?.text = deliverTo.addressTitle

        // location
        if (deliverTo.distance == -1) {
            // distance not available
            locationDistance?.text = deliverTo.userLocationData.userAddress
            summaryLocation?.text = deliverTo.userLocationData.userAddress
        } else {
            // The distance is divided by 1000 and labelled Km. For example, 1534 gives "%.2f" of
            // 1.534, which is 1.53, so the text reads "Address(1.53 Km)". trimIndent drops the two
            // leading spaces, and the format follows the default locale.
            locationDistance?.text =
                    ("  " + deliverTo.userLocationData.userAddress + "(").trimIndent() + String.format("%.2f", deliverTo.distance.toDouble().roundToInt() / 1000.0) + " Km)"
            summaryLocation?.text =
                    ("  " + deliverTo.userLocationData.userAddress + "(").trimIndent() + String.format("%.2f", deliverTo.distance.toDouble().roundToInt() / 1000.0) + " Km)"
        }

        // Set Location
        addressDirection?.text = deliverTo.addressDirection


        // Set Phone1
        if (deliverTo.phone2 != null && deliverTo.phone2.isNotEmpty()) {
            // phone2 is appended only when it is non-null and non-empty, giving for example
            // "phone1, phone2".
            phoneNumbers?.text = deliverTo.phone1 + ", " + deliverTo.phone2
            // Set Summary Phone
            summaryPhone?.text = deliverTo.phone1 + ", " + deliverTo.phone2
        } else {
            phoneNumbers?.text = deliverTo.phone1
            // Set Summary Phone
            summaryPhone?.text = deliverTo.phone1
        }

        if (isReArrangingAddress) {
            // keep the rearranging look set above
        } else if (currentIndex == selectedIndex) {
            /*Selected Item*/
            // set background.
            checkIcon?.visibility = View.VISIBLE
            container?.setBackgroundResource(R.drawable.bg_color_fff_border_primaryely_green_border_2dp)
        } else {
            /*Not Selected Item*/
            checkIcon?.visibility = View.GONE
            container?.setBackgroundResource(R.drawable.bg_color_fff_bdbdbd_border_2dp)
        }

        // Only view type 2 touches the unavailable message. If the address is unavailable and has
        // no message, the message view is hidden.
        if (itemViewType == 2) {
            // Hide the message while the address is available
            if (deliverTo.isAvailable) {
                unavailableMessage?.visibility = View.GONE
            } else if (deliverTo.unavailableMsg != null && deliverTo.unavailableMsg!!.isNotEmpty()) {
                unavailableMessage?.text = deliverTo.unavailableMsg
                if (deliverTo.msgTextColor != null && deliverTo.msgTextColor!!.isNotEmpty())
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse, such as one without a leading '#'.
                    unavailableMessage?.setTextColor(Color.parseColor(deliverTo.msgTextColor))
                unavailableMessage?.visibility = View.VISIBLE
            } else {
                unavailableMessage?.visibility = View.GONE
            }
        }

        // Set click listener for remove button
        removeButton?.setOnClickListener(DeliverToDetailClickListener(listener, deliverTo, 0, currentIndex))

        // Set click listener for edit button to edit address
        editButton?.setOnClickListener(DeliverToDetailClickListener(listener, deliverTo, 1, currentIndex))

        // As with the detail listeners above, the last argument picks the action: 0 is select and
        // 1 is move.
        selectButton?.setOnClickListener(DeliverToIndexClickListener(listener, currentIndex, 0))

        moveButton?.setOnClickListener(DeliverToIndexClickListener(listener, currentIndex, 1))
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

}
