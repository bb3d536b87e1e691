/*
 * Drives a RecyclerView of cart Food rows from foodList using the cart_item_ layout, and lets
 * CartItemViewHolder.bind fill each row with the delete, item-click and name listeners; no edit
 * listener is passed. Attaching the adapter creates an ItemTouchHelper around it, so drags reorder
 * foodList directly. A swipe dismissal only asks for confirmation through Util.showConfirmDelete
 * with a MessageDispatcher holding the position and this adapter. resetItemView uses the
 * RecyclerView and helper saved on attach.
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

class CartItemAdapter(
    val context: Context?,
    val count: Int?,
    val foodList: ArrayList<Food>,
    var quantityListener: QuantityListener,
    var itemClickListener: OnItemClickListener,
    var deleteListener: OnItemClickListener,
    val nameListener: UpdateItemClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    ItemTouchHelperAdapter {

    /**
     * Saved when the adapter is attached; while it is null, resetItemView cannot find a row and
     * exits quietly.
     */
    private var recyclerView:RecyclerView? = null
    /**
     * A fresh helper is created on each attach, and resetItemView relies on that to discard the
     * old one.
     */
    private var itemTouchHelper: ItemTouchHelper? = null

    val editCartInteractor = EditShoppingCartDialogInteractor()

    val disposables = CompositeDisposable()



    /**
     * Removal is deferred to the confirmation dialog; the MessageDispatcher receives the swiped
     * position and this adapter.
     */
    override fun onItemDismiss(position: Int) {

        Util.showConfirmDelete(
            context,
            context?.getString(R.string.message_delete),
            MessageDispatcher(position, 3, this)
        )
    }

    /**
     * Walks the item toward its target with neighbour swaps: from 0 to 2 gives swaps (0,1),(1,2);
     * from 2 to 0 gives (2,1),(1,0). Every other item moves by exactly one slot, which is what
     * notifyItemMoved describes.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(foodList, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(foodList, i, i - 1)
            }
        }
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun getItemCount(): Int {
        return foodList.size
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView

        // This adapter is passed in as the ItemTouchHelperAdapter the callback works with.
        val callback = SimpleItemTouchHelperCallback(
            this,
            context
        )
        itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper?.attachToRecyclerView(recyclerView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Opacity is restored on each bind so a reused row does not keep a changed alpha.
        holder.itemView.alpha = 1.0f
        val model: Food = foodList[position]
        // Safe cast in practice: every holder comes from onCreateViewHolder, which builds
        // CartItemViewHolder only.
        val cortItemViewHolder: CartItemViewHolder = holder as CartItemViewHolder

        cortItemViewHolder.bind(
            model,
            context,
            deleteListener,
            itemClickListener,
            nameListener

            )

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The parent is used for layout params only; RecyclerView attaches the view.
        val view = inflater.inflate(R.layout.cart_item_, parent, false)
        return CartItemViewHolder(view)
    }


    /**
     * After a declined delete, brings the row at this adapter position back to full opacity and
     * re-attaches a new helper to drop the pending swipe.
     */
    fun resetItemView(position: Int) {
        recyclerView?.findViewHolderForAdapterPosition(position)?.itemView?.alpha = 1.0f
        itemTouchHelper?.attachToRecyclerView(null)
        recyclerView?.let { onAttachedToRecyclerView(it) }
    }

    companion object
}
