/*
 * Shows each phone string as one row, using the platform's single-text list item; the inflated
 * TextView is the holder's whole view.
 */
package com.app.foodmandu.util.callDialog

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.click.ClickDispatcher

/** The corporate phone numbers of the call dialog; a tap reports the row's position. */
class PhoneListAdapter(
    val phones: List<String>,
    val itemClickListener: OnItemClickListener
) : RecyclerView.Adapter<CorporateCallViewHolder>() {

    /**
     * A single-method interface, so Kotlin callers can pass a lambda.
     */
    fun interface OnItemClickListener {
        fun onClick(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CorporateCallViewHolder =
        CorporateCallViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
        )

    override fun onBindViewHolder(holder: CorporateCallViewHolder, position: Int) {
        holder.phone.text = phones[position]
        // The click listener is set again on every bind, because recycled holders move to other
        // positions.
        holder.itemView.setOnClickListener(ClickDispatcher(this, holder, 3))
    }

    override fun getItemCount(): Int = phones.size
}
