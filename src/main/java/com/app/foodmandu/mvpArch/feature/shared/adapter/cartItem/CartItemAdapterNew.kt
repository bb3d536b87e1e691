/*
 * Shows an order's items as rows that cannot be edited: isReadOnly is fixed to true, so no swipe
 * helper is attached, the cart_item_cart_checkout_new layout is inflated, rows get no click
 * dispatcher and name taps are ignored. Each bind first restores the text colours and paint flags
 * captured by rememberDefaults when a holder is created. It then styles the row by Food.state:
 * "Changed" greys and strikes the item, with an old-versus-new layout when the description is
 * exactly "Order has been changed."; "New" shows a green note; any other state hides the note.
 * Delivery-schedule icon taps forward the product's delivery target id.
 */
package com.app.foodmandu.mvpArch.feature.shared.adapter.cartItem

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.cart.callbacks.MessageDispatcher
import app.click.ClickDispatcher
import com.app.foodmandu.R
import com.app.foodmandu.feature.cart.util.ItemTouchHelperAdapter
import com.app.foodmandu.feature.cart.util.SimpleItemTouchHelperCallback
import com.app.foodmandu.feature.orderHistory.orderHistoryDetail.orderHistoryDetailFragment.EmptyListListener
import com.app.foodmandu.model.Food
import com.app.foodmandu.model.listener.OnItemClickListener
import com.app.foodmandu.model.listener.OnProductNameClickListener
import com.app.foodmandu.util.ImageLoadUtils
import com.app.foodmandu.util.Util
import app.cart.dialog.CartItemClickListener
import java.util.ArrayList
import java.util.Collections

class CartItemAdapterNew(
    val context: Context,
    val foodList: ArrayList<Food>,
    val label: String,
    val emptyListListener: EmptyListListener,
    val iconClickListener: OnItemClickListener,
    val nameClickListener: OnItemClickListener,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    ItemTouchHelperAdapter {

    private var recyclerView: RecyclerView? = null
    private var itemTouchHelper: ItemTouchHelper? = null

    // Text colours and paint flags of a freshly inflated row, reapplied on every bind.
    private var defaultNameColors: ColorStateList? = null
    private var defaultQuantityColors: ColorStateList? = null
    private var defaultPriceColors: ColorStateList? = null
    /**
     * Fallback flags, used only until rememberDefaults overwrites them from a created holder.
     */
    private var defaultNameFlags: Int = Paint.ANTI_ALIAS_FLAG
    private var defaultQuantityFlags: Int = Paint.ANTI_ALIAS_FLAG
    private var defaultPriceFlags: Int = Paint.ANTI_ALIAS_FLAG

    /**
     * Runs for every created holder; isReadOnly picks the same layout for each one, so each call
     * captures the same values.
     */
    private fun rememberDefaults(holder: CartItemViewHolder) {
        holder.nameView?.let { defaultNameColors = it.textColors; defaultNameFlags = it.paintFlags }
        holder.quantityView?.let { defaultQuantityColors = it.textColors; defaultQuantityFlags = it.paintFlags }
        holder.priceView?.let { defaultPriceColors = it.textColors; defaultPriceFlags = it.paintFlags }
    }

    /**
     * Fixed to true; it decides the touch helper, the layout, the row click dispatcher and
     * name-click forwarding.
     */
    private val isReadOnly:Boolean = true


    /**
     * Nothing is removed here; the confirmation flow gets this position and this adapter through
     * the MessageDispatcher.
     */
    override fun onItemDismiss(position: Int) {
        Util.showConfirmDelete(
            context,
            context.getString(R.string.message_delete),
            MessageDispatcher(position, 4, this)
        )
    }

    /**
     * Neighbour swaps carry the item to its target, e.g. moving 0 to 2 swaps (0,1) then (1,2), so
     * the list order matches the one move reported.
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

    /**
     * With isReadOnly true nothing is stored, so recyclerView and itemTouchHelper remain null.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        if (!isReadOnly) {
            this.recyclerView = recyclerView
            val callback = SimpleItemTouchHelperCallback(this, context)
            itemTouchHelper = ItemTouchHelper(callback)
            itemTouchHelper?.attachToRecyclerView(recyclerView)
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        holder.itemView.alpha = 1.0f
        val model: Food = foodList[position]
        val cortItemViewHolder: CartItemViewHolder = holder as CartItemViewHolder

        with(cortItemViewHolder) {
            nameView?.text = model.name
            // The quantity is shown as a whole number through toInt.
            val quantity = "Quantity ${model.quantity.toInt()}"
            val boldText = SpannableString(quantity)
            // Offset 9 is the length of "Quantity ", so the span colours only the number: quantity
            // 3 gives "Quantity 3" and a span over [9,10).
            boldText.setSpan(
                ForegroundColorSpan(context.getColor(R.color.black)),
                9,
                boldText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            quantityView?.text = boldText

            // The currency string is followed by totalPrice with two decimals, so 250.5 shows as
            // that string plus "250.50".
            priceView?.text = "${
                context.getString(R.string.rs)
            }${String.format("%.2f", model.totalPrice)}"
            // The comment icon is shown only when the item has a non-empty comment.
            commentIcon?.visibility =
                if (model.comment.isNullOrEmpty()) View.GONE else View.VISIBLE

            commentIcon?.setOnClickListener(CartItemClickListener(this, model, context))

            // Hidden by default; only the "Order has been changed." case shows it.
            containerLayout?.visibility = View.GONE

            // The captured defaults are reapplied before any styling, so a recycled row that was
            // greyed or struck through for a "Changed" item does not pass that look on to another
            // item.
            defaultNameColors?.let { nameView?.setTextColor(it) }
            defaultQuantityColors?.let { quantityView?.setTextColor(it) }
            defaultPriceColors?.let { priceView?.setTextColor(it) }
            nameView?.paintFlags = defaultNameFlags
            quantityView?.paintFlags = defaultQuantityFlags
            priceView?.paintFlags = defaultPriceFlags

            // States are matched as exact, case-sensitive strings.
            val itemChangeMode = model.state == "Changed"
            if (itemChangeMode) {
                noteView?.visibility = View.VISIBLE
                noteView?.text = model.mDescription
                noteView?.setTextColor(context.getColor(R.color.colorRed))

                nameView?.setTextColor(context.getColor(R.color.light_gray))
                quantityView?.setTextColor(context.getColor(R.color.light_gray))
                priceView?.setTextColor(context.getColor(R.color.light_gray))
                nameView?.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
                // Greys the quantity number along with the rest of the changed row.
                boldText.setSpan(
                    ForegroundColorSpan(context.getColor(R.color.light_gray)),
                    9,
                    boldText.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                quantityView?.text = boldText

                containerLayout?.visibility = View.GONE

                quantityView?.paintFlags = Paint.ANTI_ALIAS_FLAG
                priceView?.paintFlags = Paint.ANTI_ALIAS_FLAG
                // Exact match on the description: old quantity and old amount are struck through
                // in quantityView and priceView. The new quantity (boldText, recoloured black)
                // goes to deliveryScheduleView, the new totalPrice goes to priceLabelView,
                // containerLayout is shown, and the name returns to black without strike-through.
                if (model.mDescription == "Order has been changed.") {
                    boldText.setSpan(
                        ForegroundColorSpan(context.getColor(R.color.black)),
                        9,
                        boldText.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    // oldQuantity is used as it is, without toInt, and the same 9-character offset
                    // greys only the old number.
                    val oldQuantityLabel = "Quantity ${model.oldQuantity}"
                    val oldQuantityText = SpannableString(oldQuantityLabel)
                    oldQuantityText.setSpan(
                        ForegroundColorSpan(context.getColor(R.color.light_gray)),
                        9,
                        oldQuantityText.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    quantityView?.text = oldQuantityText
                    quantityView?.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
                    containerLayout?.visibility = View.VISIBLE
                    // Old and new amounts are printed with toString rather than the two-decimal
                    // format used above.
                    priceView?.text = model.oldAmount.toString()
                    priceView?.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
                    priceLabelView?.text = model.totalPrice.toString()
                    priceLabelView?.setTextColor(context.getColor(R.color.black))
                    deliveryScheduleView?.text = boldText
                    deliveryScheduleView?.setTextColor(context.getColor(R.color.black))
                    nameView?.setTextColor(context.getColor(R.color.black))
                    nameView?.paintFlags = Paint.ANTI_ALIAS_FLAG
                }
            } else {
                val isOrderNew = model.state == "New"
                if (isOrderNew) {
                    noteView?.setVisibility(View.VISIBLE)
                    noteView?.text = model.mDescription
                    noteView?.setTextColor(context.getColor(R.color.green_renewal))
                    containerLayout?.visibility = View.GONE
                } else {
                    // The text is cleared so a recycled row does not keep another item's note.
                    noteView?.visibility = View.GONE
                    noteView?.text = ""
                }
            }
            if (!isReadOnly) {
                cortItemViewHolder.itemView.setOnClickListener(ClickDispatcher(this@CartItemAdapterNew, holder, 20))
            }

            // Icon taps report productDeliveryTargetId. Name taps report absoluteAdapterPosition,
            // read at tap time so it reflects the row's current place, and are forwarded only when
            // isReadOnly is false.
            ImageLoadUtils.setProductDeliveryScheduleIcon(
                holder.itemView.context,
                model.name,
                nameView,
                model.deliveryScheduleIcon,
                object : OnProductNameClickListener {
                    override fun onIconClicked() {
                        iconClickListener.onClick(model.productDeliveryTargetId)
                    }

                    override fun onNameClicked() {
                        if (!isReadOnly) {
                            nameClickListener.onClick(cortItemViewHolder.absoluteAdapterPosition)
                        }
                    }
                }
            )
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Because isReadOnly is fixed to true, only this branch runs.
        if(isReadOnly) {
            val view = inflater.inflate(R.layout.cart_item_cart_checkout_new, parent, false)
            // Defaults are captured from the freshly inflated row before any bind restyles it.
            return CartItemViewHolder(view).also { rememberDefaults(it) }
        }else{
            val view = inflater.inflate(R.layout.cart_item_cart_checkout, parent, false)
            return CartItemViewHolder(view).also { rememberDefaults(it) }
        }
    }

    /**
     * Called by ItemDismissSyncListener when a removal fails; it needs the RecyclerView and helper
     * stored by onAttachedToRecyclerView, and both are dereferenced with !!.
     */
    fun resetItemView(position: Int) {
        recyclerView!!.getChildAt(position).alpha = 1.0f
        itemTouchHelper!!.attachToRecyclerView(null)
        onAttachedToRecyclerView(recyclerView!!)
    }

}
