/*
 * Lists addresses on the manage-address screen with an add-address row at the end, using only view
 * types 0 and 1. The constructor finds the default address so bind can mark it. Drag reorders the
 * shared list in place, and a swipe passes the position to the fragment's confirmDelete.
 * restoreItem resets a swiped row and rebuilds the ItemTouchHelper through
 * onAttachedToRecyclerView.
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
import com.app.foodmandu.mvpArch.feature.manageDeliveryAddress.ManageDeliveryAddressFragment
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.cartDeliverToVH.CartDeliverToAddVH
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.cartDeliverToVH.CartDeliverToViewHolder
import java.util.Collections

class CartDeliverToAdapter(
    val context: Context,
    private val userAddressDetails: ArrayList<UserAddressDetail>,
    val fragment: ManageDeliveryAddressFragment,
    val listener: (UserAddressDetail?) -> Any?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemTouchHelperAdapter {

    /**
     * Passed to bind as its first argument for each address row.
     */
    private var isSelectable: Boolean = false
    /** Set by the manage-address screen, where the addresses can be edited. */
    var isEditable: Boolean = false
    private var recyclerView: RecyclerView? = null
    /**
     * Stays 0 when no address is marked default.
     */
    var defaultIndex:Int? = 0
    private var itemTouchHelper: ItemTouchHelper? = null

    init {

        // Takes the first default address: for flags [false, true, true] the index is 1. It is
        // computed only here, so later drags do not update it.
        for ((index, address) in userAddressDetails.withIndex()) {
            if (address.isDefault) {
                defaultIndex = index
                break
            }
        }
    }

    /**
     * Leaves the list unchanged; the fragment decides whether to delete.
     */
    override fun onItemDismiss(dropability: Int) {
        fragment.confirmDelete(dropability)
    }

    /**
     * Same stepwise swap as the checkout adapter: dragging 2 to 0 in [A,B,C] swaps (2,1) then
     * (1,0), giving [C,A,B].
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
        notifyItemMoved(draggedPosition, toPosition)
    }

    /**
     * Needs an attached RecyclerView, because both non-null assertions throw otherwise.
     */
    fun restoreItem(position: Int) {
        recyclerView?.findViewHolderForAdapterPosition(position)?.itemView?.alpha = 1.0f
        itemTouchHelper!!.attachToRecyclerView(null)
        onAttachedToRecyclerView(recyclerView!!)
    }

    override fun getItemCount(): Int {
        return userAddressDetails.size + 1
    }

    // The extra last position holds the add-address entry
    override fun getItemViewType(position: Int): Int {
        // With 2 addresses, positions 0 and 1 get type 0 and position 2 gets type 1.
        return if(position== userAddressDetails.size) 1  else 0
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

                    // Type 0 occurs only for positions below the list size, so the index is in
                    // range.
                    val data = userAddressDetails[position]
                    alpha = 1.0f

                    (holder as CartDeliverToViewHolder).apply {
                        // A null defaultIndex is bound as 0.
                        bind(isSelectable,data, fragment, position, defaultIndex ?:0)

                         // Code 4 tells this adapter's clicks apart from the checkout adapter's
                         // code 3.
                         itemView.setOnClickListener(ViewClickListener(holder, 4, this@CartDeliverToAdapter, data))

                    }
                }
            }

                    1, 3 ->{
                        holder.itemView.apply {

                            holder.itemView.setOnClickListener {
                                // Same call as the checkout add row: no address and the value 1.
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
        // Type 1, the add row, is handled by the else branch.
        when (viewType) {

            0 ->  viewHolder = CartDeliverToViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_deliver_to_address, parent, false))
            2 -> viewHolder = CartDeliverToViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_checkout_deliver_to_address, parent, false))
           else -> viewHolder = CartDeliverToAddVH(LayoutInflater.from(parent.context).inflate(R.layout.item_deliver_to_add_address, parent, false))

        }
        return viewHolder
    }


}
