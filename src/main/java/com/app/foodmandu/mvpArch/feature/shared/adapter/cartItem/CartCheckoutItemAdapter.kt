/*
 * Backs a RecyclerView of cart Food rows inflated from cart_item_, handing each row's text and
 * clicks to CartItemViewHolder.bind together with the delete, item, name and edit listeners. On
 * attach it wraps itself in an ItemTouchHelper, so drag reordering swaps entries of cartItems in
 * place. A dismiss only opens a confirmation through Util.showConfirmDelete, passing a
 * MessageDispatcher that carries the row position and this adapter. resetItemView relies on the
 * RecyclerView and helper stored at attach time and does nothing before attachment.
 */
package com.app.foodmandu.mvpArch.feature.shared.adapter.cartItem

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.cart.callbacks.MessageDispatcher
import com.app.foodmandu.R
import com.app.foodmandu.feature.cart.util.ItemTouchHelperAdapter
import com.app.foodmandu.feature.cart.util.SimpleItemTouchHelperCallback
import com.app.foodmandu.model.Food
import com.app.foodmandu.model.listener.OnItemClickListener
import com.app.foodmandu.model.listener.UpdateItemClickListener
import com.app.foodmandu.mvpArch.feature.cart.cartFragment.QuantityListener
import com.app.foodmandu.mvpArch.feature.editShoppingCartDialog.EditShoppingCartDialogInteractor
import com.app.foodmandu.util.Util
import io.reactivex.disposables.CompositeDisposable
import java.util.ArrayList
import java.util.Collections

class CartCheckoutItemAdapter(
    val context: Context?,
    val count: Int?,
    val cartItems: ArrayList<Food>,
    var quantityListener: QuantityListener,
    var itemClickListener: OnItemClickListener,
    var deleteListener: OnItemClickListener,
    val nameListener: UpdateItemClickListener,
    val editListener: OnItemClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    ItemTouchHelperAdapter {

    /**
     * Stored in onAttachedToRecyclerView and null until then, so resetItemView does nothing on an
     * adapter that was never attached.
     */
    private var recyclerView:RecyclerView? = null
    /**
     * Replaced by a new instance on every attach, including the re-attach that resetItemView
     * performs.
     */
    private var itemTouchHelper: ItemTouchHelper? = null

    val editCartInteractor = EditShoppingCartDialogInteractor()

    val disposables = CompositeDisposable()


    /**
     * Nothing is removed here; the row stays in cartItems until the confirmation flow acts on the
     * MessageDispatcher, which gets this position and this adapter.
     */
    override fun onItemDismiss(position: Int) {
        Util.showConfirmDelete(
            context,
            context?.getString(R.string.message_delete),
            MessageDispatcher(position, 2, this)
        )
    }

    /**
     * Moves the entry one step at a time so the others shift by one: moving 1 to 3 swaps (1,2)
     * then (2,3), and moving 3 to 1 swaps (3,2) then (2,1). The list then matches the single move
     * reported to RecyclerView.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(cartItems, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(cartItems, i, i - 1)
            }
        }

        notifyItemMoved(fromPosition, toPosition)
    }

    override fun getItemCount(): Int {
        return cartItems.size
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView

        // The callback receives this adapter as its ItemTouchHelperAdapter.
        val callback = SimpleItemTouchHelperCallback(
            this,
            context
        )
        itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper?.attachToRecyclerView(recyclerView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A recycled row may still carry a changed alpha, so it is reset here and every bound row
        // shows fully opaque.
        holder.itemView.alpha = 1.0f
        val model: Food = cartItems[position]
        // The cast holds because onCreateViewHolder only ever returns a CartItemViewHolder.
        val cortItemViewHolder: CartItemViewHolder = holder as CartItemViewHolder

        cortItemViewHolder.bind(
            model,
            context,
            deleteListener,
            itemClickListener,
            nameListener,
            editListener
            )
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false: RecyclerView adds the view itself, while the parent's layout
        // params still apply.
        val view = inflater.inflate(R.layout.cart_item_, parent, false)
        return CartItemViewHolder(view)
    }


    /**
     * Undoes a cancelled swipe by restoring the row at this adapter position, then swapping in a fresh
     * helper so the old swipe state is dropped.
     */
    fun resetItemView(position: Int) {
        recyclerView?.findViewHolderForAdapterPosition(position)?.itemView?.alpha = 1.0f
        itemTouchHelper?.attachToRecyclerView(null)
        recyclerView?.let { onAttachedToRecyclerView(it) }
    }

    companion object
}
