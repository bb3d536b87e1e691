/*
 * Shows payment methods as single-choice cards and reports the chosen one. selectedPosition holds
 * the chosen adapter position, and onBindViewHolder compares each row against it to draw the
 * highlighted border and the checked radio button. A tap stores the row's position, passes its
 * PaymentObj to the listener, then rebinds every row so the highlight moves. onCreateViewHolder
 * looks up the child views once and stores them in holder fields that binding fills.
 */
package com.app.foodmandu.mvpArch.feature.shared.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.R
import com.app.foodmandu.model.checkout.PaymentObj
import com.app.foodmandu.mvpArch.feature.cart.paymentBottomSheetFragment.PaymentSelectionListener
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.PaymentViewHolder
import com.app.foodmandu.util.ImageLoadUtils
import com.app.foodmandu.util.extensions.setThrottledClickListener
import com.app.foodmandu.util.extensions.show

class PaymentAdapter(
    private val context: Context,
    private val payments: ArrayList<PaymentObj>?,
    private val listener: PaymentSelectionListener
) : RecyclerView.Adapter<PaymentViewHolder>() {

    /**
     * This is public and starts at NO_POSITION (-1), which matches no row, so nothing is checked
     * until a tap or an outside assignment.
     */
    var selectedPosition = RecyclerView.NO_POSITION

    override fun getItemCount(): Int = payments?.size ?: 0

    override fun onBindViewHolder(holder: PaymentViewHolder, position: Int) {
        val payment = payments?.get(position)
        val pos = selectedPosition
        val size = payments?.size

        holder.nameView?.text = payment?.paymentName
        holder.descriptionView?.text = payment?.description

        if(!payment?.promoText.isNullOrEmpty())
        {
            holder.promoView?.text = payment?.promoText
            holder.promoView?.visibility = View.VISIBLE
        } else
        {
            holder.promoView?.visibility = View.GONE
        }

        // Icon strings made only of whitespace count as empty, so "  " falls through to the local
        // icons chosen by code.
        if (payment?.icon?.trim()?.isNotEmpty() == true) {
            ImageLoadUtils.loadImageWithPlaceholder(payment.icon, holder.iconView, R.drawable.placeholder_loading)
            holder.iconView?.visibility = View.VISIBLE
        } else {
            // Unknown or null codes get the generic payment icon, and FONEPAY and FONEPAY_PP share
            // one drawable.
            when (payment?.code) {
                "IMEPAY" -> holder.iconView?.setImageResource(R.drawable.imepay_icon)
                "MELDEREL" -> holder.iconView?.setImageResource(R.drawable.melderel_icon)
                "CONNECTIPS" -> holder.iconView?.setImageResource(R.drawable.connectips_icon)
                "COD" -> holder.iconView?.setImageResource(R.drawable.cod_icon)
                "FONEPAY_PP" -> holder.iconView?.setImageResource(R.drawable.fonepay_icon)
                "FONEPAY" -> holder.iconView?.setImageResource(R.drawable.fonepay_icon)
                "ESEWA" -> holder.iconView?.setImageResource(R.drawable.esewa_icon)
                "CSNICA" -> holder.iconView?.setImageResource(R.drawable.cashnical_icon)
                else -> holder.iconView?.setImageResource(R.drawable.payment_icon)
            }
        }

        if (holder.absoluteAdapterPosition == pos) {
            holder.cardContainer?.setBackgroundResource(R.drawable.border_bg_primary_rounded_16)
            holder.radioButton?.isChecked = true
        } else {
            holder.cardContainer?.setBackgroundResource(R.drawable.border_bg_rounded_16)
            holder.radioButton?.isChecked = false
        }

        // The last row keeps its divider space but does not draw the divider. With 4 payments only
        // position 3 matches, and a null list gives -1, which matches no row.
        if (holder.absoluteAdapterPosition == (size ?: 0) - 1) {
            holder.dividerView?.visibility = View.INVISIBLE
        } else {
            holder.dividerView.show()
        }

        holder.itemView?.setThrottledClickListener {
            // The position is read at tap time rather than bind time, so inserts or moves since
            // binding are counted.
            selectedPosition = holder.absoluteAdapterPosition
            val payment = payments?.get(selectedPosition)

            if (payment != null) {
                listener.onPaymentSelected(payment)
            }

            // A full rebind is needed because the previously selected row must also redraw as
            // unselected.
            notifyDataSetChanged()

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_payment_list, parent, false)

        return PaymentViewHolder(itemView).apply {
            iconView = itemView.findViewById(R.id.icon)
            nameView = itemView.findViewById(R.id.title)
            descriptionView = itemView.findViewById(R.id.description)
            promoView = itemView.findViewById(R.id.promo_text)
            radioButton = itemView.findViewById(R.id.radio_button)
            cardContainer = itemView.findViewById(R.id.card_container)
            dividerView = itemView.findViewById(R.id.divider)
        }
    }
}
