/*
 * Binds a nullable list of active orders into rows from item_pending_layout, one row per element,
 * and a null list gives zero rows. Each row shows the vendor name, order number and status text,
 * an optional status image, and a background picked from the status. A tap on the row's container
 * passes the order's id to the holder's activeOrderClicked, which ActiveOrderViewHolder builds
 * from the RouteFunction given here.
 */
package com.app.foodmandu.mvpArch.feature.shared.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.R
import com.app.foodmandu.databinding.ItemPendingLayoutBinding
import com.app.foodmandu.model.response.homePageLayout.ActiveOrdersItem
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.ActiveOrderViewHolder
import com.app.foodmandu.util.RouteFunction
import com.bumptech.glide.Glide

@StabilityInferred(parameters = 0)
class ActiveOrderListAdapter(
    private val orders: ArrayList<*>?, private val listener: RouteFunction?
) : RecyclerView.Adapter<ActiveOrderViewHolder>() {


    override fun getItemCount(): Int {
        return orders?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActiveOrderViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_pending_layout, parent, false)
        val binding = ItemPendingLayoutBinding.bind(view)
        return ActiveOrderViewHolder(binding, listener)
    }

    override fun onBindViewHolder(holder: ActiveOrderViewHolder, position: Int) {
        orders?.run {
            // Elements are cast one at a time, so each must be an ActiveOrdersItem or null, or the
            // cast throws ClassCastException. A null element leaves every text empty.
            val item = orders[position] as ActiveOrdersItem?
            holder.titleView.text = item?.vendorName
            // Despite the names, statusView shows the order number and etaView shows the status
            // text.
            holder.statusView.text = item?.orderNumber?.toString()
            val statusTxt = item?.orderStatus
            holder.etaView.text = statusTxt
            val onClickRoutePage = View.OnClickListener {
                holder.activeOrderClicked?.invoke(item?.orderId)
            }
            holder.orderContainer.setOnClickListener(onClickRoutePage)

            // A recycled holder keeps its last image. So for a null or empty URL, any pending
            // Glide load is cleared and the drawable dropped, and another order's icon does not
            // stay.
            if (!item?.statusImage.isNullOrEmpty()) {
                Glide.with(holder.iconView.context).load(item?.statusImage).into(holder.iconView)
            } else {
                Glide.with(holder.iconView.context).clear(holder.iconView)
                holder.iconView.setImageDrawable(null)
            }

            // The status is matched upper-cased, so "Picked up" and "PICKED UP" pick the same
            // drawable. A status outside this list sets no background, and the view keeps the one
            // it already had.
            when (item?.orderStatus?.uppercase()) {
                "CANCELLED" -> holder.etaView.setBackgroundResource(R.drawable.rounded_corners_red)
                "PROCESSING" -> holder.etaView.setBackgroundResource(R.drawable.rounded_corners)
                "PICKED UP" -> holder.etaView.setBackgroundResource(R.drawable.rounded_corners)
                "PICK UP" -> holder.etaView.setBackgroundResource(R.drawable.rounded_corners)
                "AT PICKUP POINT" -> holder.etaView.setBackgroundResource(R.drawable.rounded_corners_green)
                "RIDER ASSIGNED" -> holder.etaView.setBackgroundResource(R.drawable.rounded_corners_orange)
                "DELIVERED" -> holder.etaView.setBackgroundResource(R.drawable.rounded_corners_yellow)
            }
        }
    }

}
