/*
 * Binds ShoppingCart entries to list_item_cart rows and sets up swipe handling once attached to a
 * RecyclerView. A swipe reaches onItemDismiss, which only shows a delete confirmation carrying the
 * position and this adapter inside a MessageDispatcher. A tap on a row opens CartActivity for that
 * cart's restaurant through fragment. The owner must set fragment, or taps are ignored. carts is
 * the owner's list, read by position both when binding and when a row is tapped.
 */
package com.app.foodmandu.mvpArch.feature.shared.adapter.shoppingCart

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.cart.callbacks.MessageDispatcher
import com.app.foodmandu.R
import com.app.foodmandu.feature.base.BaseMvpActivity
import com.app.foodmandu.feature.cart.util.ItemTouchHelperAdapter
import com.app.foodmandu.feature.cart.util.SimpleItemTouchHelperCallback
import com.app.foodmandu.model.ShoppingCart
import com.app.foodmandu.mvpArch.feature.cart.cartActivity.CartActivity
import com.app.foodmandu.mvpArch.feature.shoppingCart.ShoppingCartFragment
import com.app.foodmandu.util.ImageLoadUtils
import com.app.foodmandu.util.Util
import java.util.Collections

/**
 * Lists the baskets; a swipe asks to delete one, a tap opens its cart.
 */
class ShoppingCartAdapterNew(val context: Context?, val carts: ArrayList<ShoppingCart>) :
    RecyclerView.Adapter<ShoppingCartAdapterNew.ShoppingCartViewHolder>(), ItemTouchHelperAdapter {

    /**
     * Used to start CartActivity; while it is null, row taps do nothing.
     */
    var fragment: ShoppingCartFragment? = null
    /**
     * Filled in by onAttachedToRecyclerView.
     */
    var recyclerView: RecyclerView? = null
    var itemTouchHelper: ItemTouchHelper? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShoppingCartViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_cart, parent, false)
        return ShoppingCartViewHolder(view)
    }

    override fun onBindViewHolder(holder: ShoppingCartViewHolder, position: Int) {
        val cart = carts[position]
        ImageLoadUtils.loadImageWithPlaceholder(cart.vendorLogo, holder.vendorLogo, R.drawable.ic_vendor_placeholder)
        holder.vendorName.text = cart.vendorName
        // A null vendor address shows as empty text.
        holder.vendorAddress.text = cart.vendorAddress ?: ""
        val itemCount = cart.itemCount
        // For totalPrice 450.5 and itemCount 3 this gives the totalrs text plus "450.50 (3
        // items)"; an itemCount of 1 or 0 gets " item)". The %.2f format follows the default
        // locale.
        holder.totalText.text = context?.getString(R.string.totalrs) + String.format("%.2f", cart.totalPrice) +
            " (" + itemCount + (if (itemCount > 1) " items)" else " item)")
        holder.deliveryHour.text = context?.getString(R.string.delievryhours) + cart.deliveryHour
    }

    override fun getItemCount(): Int = carts.size

    override fun onItemDismiss(position: Int) {
        // Neither carts nor the row is changed here; the position, 5 and this adapter go into the
        // MessageDispatcher handed to the dialog.
        Util.showConfirmDelete(context, "Are you sure you want to delete this basket?", MessageDispatcher(position, 5, this))
    }

    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        // Moves one item step by step, and the others shift over by one. From 1 to 3, it swaps
        // (1,2) then (2,3). From 3 to 1, it swaps (3,2) then (2,1). With equal positions nothing
        // is swapped, yet notifyItemMoved still runs.
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) Collections.swap(carts, i, i + 1)
        } else {
            for (i in fromPosition downTo toPosition + 1) Collections.swap(carts, i, i - 1)
        }
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        val callback = SimpleItemTouchHelperCallback(this, context)
        callback.dragFlags = 0
        // Every attach builds a new helper and replaces the stored one.
        itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper?.attachToRecyclerView(recyclerView)
    }

    inner class ShoppingCartViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val vendorName: TextView = itemView.findViewById(R.id.txvResName)
        val vendorAddress: TextView = itemView.findViewById(R.id.txvResAddress)
        val totalText: TextView = itemView.findViewById(R.id.txvResTotal)
        val deliveryHour: TextView = itemView.findViewById(R.id.txvResHour)
        val vendorLogo: ImageView = itemView.findViewById(R.id.imgResLogo)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            val fragment = fragment ?: return
            // adapterPosition maps the tapped row back to its cart in carts.
            val restaurantId = carts[adapterPosition].getmRestaurantId()
            // Without network the tap does nothing.
            if (Util.checkNetwork(fragment.context)) {
                // Set before starting, as LinkObjectHelper does for the app's screens it opens.
                BaseMvpActivity.skipSplashScreen = true
                // CLEAR_TOP finishes any activities above an existing CartActivity in its task, so
                // that instance comes to the front.
                fragment.startActivity(
                    Intent(fragment.context, CartActivity::class.java).putExtra("isCartActionbar", true)
                        .putExtra("cartRestaurantId", restaurantId)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                )
            }
        }
    }
}
