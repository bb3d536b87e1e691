/*
 * Shows a list of restaurants as rows with a name and a check mark, where only the row whose
 * adapter position equals selectedPosition shows the check. Rows are inflated from
 * list_item_restaurants and wrapped in OrderHistoryFilterViewHolder. Each bind sets the text, the
 * check visibility and a click listener built from the holder, this adapter and code 19. A change
 * to selectedPosition only appears once the rows are bound again.
 */
package com.app.foodmandu.mvpArch.feature.orderHistoryFilter.orderHistoryFilterAdapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.click.ClickDispatcher
import com.app.foodmandu.R
import com.app.foodmandu.model.Restaurant
import java.util.ArrayList

class OrderHistoryFilterAdapterNew(val restaurants: ArrayList<Restaurant?>) :
    RecyclerView.Adapter<OrderHistoryFilterViewHolder>() {

    /**
     * Starts at 0, so the first row is checked before any choice is made; nothing here keeps it
     * inside the list size, and any value outside 0 until itemCount leaves every row unchecked.
     */
    var selectedPosition: Int = 0

    override fun getItemCount(): Int {
        return restaurants.size
    }

    override fun onBindViewHolder(holder: OrderHistoryFilterViewHolder, position: Int) {
        val restaurant = restaurants[position]
        val selectedPosition = selectedPosition
        // A null restaurant gives null text, so the row shows no name rather than failing.
        holder.nameText.text = restaurant?.name
        // Both branches set visibility because a recycled holder keeps the value from its last
        // row; e.g. with selectedPosition 2, row 2 is VISIBLE and rows 0, 1 and 3 are GONE.
        holder.checkImage.visibility =
            if (holder.absoluteAdapterPosition == selectedPosition) View.VISIBLE else View.GONE
        // Set on every bind, which replaces any listener left from the row this holder showed
        // before.
        holder.itemView.setOnClickListener(ClickDispatcher(holder, this, 19))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderHistoryFilterViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_restaurants, parent, false)
        return OrderHistoryFilterViewHolder(view)
    }
}
