/*
 * Shows the user's saved addresses on the checkout screen as a RecyclerView list with one extra
 * add-address row at the end. The address list is shared with the fragment and is reordered in
 * place when a row is dragged. Swipe and drag come from an ItemTouchHelper that
 * onAttachedToRecyclerView builds. A swipe only passes the position to the fragment, which asks
 * for removal confirmation, and restoreItem puts the row back by resetting its alpha and
 * rebuilding the helper. Clicks on address rows go through ViewClickListener, and a click on the
 * add row opens the deliver-to screen.
 */
package com.app.foodmandu.mvpArch.feature.shared.adapter.cartDeliverAdapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.ui.listeners.ViewClickListener
import com.app.foodmandu.R
import com.app.foodmandu.feature.cart.util.ItemTouchHelperAdapter
import com.app.foodmandu.feature.cart.util.SimpleItemTouchHelperCallback
import com.app.foodmandu.model.UserAddressDetail
import com.app.foodmandu.mvpArch.feature.cart.cartCheckout.CartCheckoutFragment
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.cartDeliverToVH.CartDeliverToAddVH
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.cartDeliverToVH.CartDeliverToViewHolder
import java.util.Collections

class CartCheckoutDeliverToAdapter(
    val context: Context,
    @JvmField val userAddressDetails: ArrayList<UserAddressDetail>,
    val fragment: CartCheckoutFragment,
    selectedIndex:Int,
    val listener: (UserAddressDetail?) -> Any?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemTouchHelperAdapter {

    /**
     * Chooses between two sets of view types: true gives 2 and 3, which use the checkout layouts,
     * and false gives 0 and 1.
     */
    private var showAddOption = true
    /**
     * Position passed to bind as the selected row; a null value is bound as 0.
     */
    var selectedIndex:Int? = selectedIndex
    private var recyclerView: RecyclerView? = null
    private var itemTouchHelper: ItemTouchHelper? = null

    /**
     * Passes the swiped position to the fragment without touching the list, so the row stays in
     * place until the fragment acts.
     */
    override fun onItemDismiss(dropability: Int) {
        fragment.confirmRemoveAddress(dropability)
    }

    /**
     * Moves the dragged address one step at a time so the items in between shift by one; dragging
     * 0 to 2 in [A,B,C] swaps (0,1) then (1,2), giving [B,C,A].
     */
    override fun onItemMove(draggedPosition: Int, toPosition: Int) {
        if (draggedPosition < toPosition) {
            for (i in draggedPosition until toPosition) {
                Collections.swap(userAddressDetails, i, i + 1)
            }
        } else {
            for (i in draggedPosition downTo toPosition + 1) {
                Collections.swap(userAddressDetails, i, i - 1)
            }
        }
        // A single move notification is enough, because the net effect is one item taken out and
        // reinserted.
        notifyItemMoved(draggedPosition, toPosition)
    }

    /**
     * Needs the adapter to be attached, since both non-null assertions fail otherwise; re-running
     * onAttachedToRecyclerView replaces the helper, which clears its swipe state.
     */
    fun restoreItem(position: Int) {
        recyclerView?.findViewHolderForAdapterPosition(position)?.itemView?.alpha = 1.0f
        itemTouchHelper!!.attachToRecyclerView(null)
        onAttachedToRecyclerView(recyclerView!!)
    }

    override fun getItemCount(): Int {
        // Adds one slot for the add-address row, so an empty list still shows that row.
        return userAddressDetails.size + 1
    }

    // The extra last position holds the add-address entry
    override fun getItemViewType(position: Int): Int {
        when (showAddOption) {
            false -> {
                return if(position== userAddressDetails.size)  1  else 0
            }
            else -> {
                // With 3 addresses, positions 0–2 get type 2 and position 3 gets type 3.
                return if(position== userAddressDetails.size) 3  else 2
            }
        }
    }


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        val callback = SimpleItemTouchHelperCallback(this, context)
        callback.lastViewType = 0
        itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper!!.attachToRecyclerView(recyclerView)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        when (holder.itemViewType) {
            0, 2 -> {

                holder.itemView.apply {

                    // Address types occur only for positions below the list size, so this index is
                    // in range.
                    val data = userAddressDetails[position]
                    // Restores full opacity on a recycled view whose alpha may have been changed,
                    // as restoreItem also does.
                    alpha = 1.0f

                    (holder as CartDeliverToViewHolder).apply {
                        // Passes false as the first argument, where the manage-address adapter
                        // passes isSelectable.
                        bind(false,data, fragment, position, selectedIndex ?:0)

                        // Row clicks go through ViewClickListener with code 3 and the bound
                        // address; the manage-address adapter uses code 4.
                        itemView.setOnClickListener(ViewClickListener(holder, 3, this@CartCheckoutDeliverToAdapter, data))

                    }
                }
            }

            1, 3 ->{
                holder.itemView.apply {

                    holder.itemView.setOnClickListener {
                        // Opens the deliver-to screen with no address and the value 1.
                        fragment.openDeliverToScreen(null, 1)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        // Types 0 and 1 use the plain layouts and 2 and 3 the checkout layouts; any other value
        // falls back to the checkout add-address layout.
        when (viewType) {

            0 ->  viewHolder = CartDeliverToViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_deliver_to_address, parent, false))
            2 -> viewHolder = CartDeliverToViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_checkout_deliver_to_address, parent, false))
            1 -> viewHolder = CartDeliverToAddVH(LayoutInflater.from(parent.context).inflate(R.layout.item_deliver_to_add_address, parent, false))
            3 -> viewHolder = CartDeliverToAddVH(LayoutInflater.from(parent.context).inflate(R.layout.item_checkout_deliver_to_add_address, parent, false))
            else -> viewHolder = CartDeliverToAddVH(LayoutInflater.from(parent.context).inflate(R.layout.item_checkout_deliver_to_add_address, parent, false))

        }
        return viewHolder
    }


}
