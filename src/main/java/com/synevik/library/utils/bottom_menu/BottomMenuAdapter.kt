/*
 * Renders bottom menu entries in a RecyclerView, one row per item, each with an optional icon and
 * a label. The owner fills the public items list and notifies the adapter. Every row gets the same
 * icon tint, text color and typeface. A tap on a row hands that row's item to the Listener.
 */
package com.synevik.library.utils.bottom_menu

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.synevik.library.R
import com.synevik.library.databinding.ItemHcBottomPopupMenuBinding

class BottomMenuAdapter(
    private val iconColor: Int,
    private val textColor: Int,
    private val typeface: Typeface?,
    private val listener: Listener,
) : RecyclerView.Adapter<BottomMenuAdapter.Holder>() {

    /**
     * Mutable and public, so whoever changes it must also call a notify method.
     */
    val items = ArrayList<BottomMenuDataItem>()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        val rawView = layoutInflater.inflate(R.layout.item_hc_bottom_popup_menu, parent, false)
        // Id of the child that could not be found, reported in the exception below
        var missingId = R.id.icon
        val icon = ViewBindings.findChildViewById<AppCompatImageView>(rawView, R.id.icon)
        if (icon != null) {
            missingId = R.id.label
            val label = ViewBindings.findChildViewById<AppCompatTextView>(rawView, R.id.label)
            if (label != null) {
                // The inflated layout's root must be a LinearLayout, or this cast throws.
                return Holder(ItemHcBottomPopupMenuBinding(rawView as LinearLayout, icon, label))
            }
        }
        throw NullPointerException("Missing required view with ID: " + rawView.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val rawData = items[position]

        // Binding
        holder.binding.run {
            // A null iconRes leaves the previous image in a recycled row, so the visibility step
            // below hides the icon in that case.
            rawData.iconRes?.let {
                icon.setImageResource(it)
            }

            icon.run {
                setColorFilter(iconColor)
            }

            icon.run {
                isVisible = rawData.iconRes != null
            }

            // A string resource wins over titleTextValue. If both are null, the label shows no
            // text.
            val title = rawData.titleRes?.let {
                root.context.getString(it)
            } ?: rawData.titleTextValue

            label.run {
                typeface = this@BottomMenuAdapter.typeface

                text = title
                setTextColor(textColor)
            }

            // The listener is set again on every bind, so a recycled row always reports the item
            // it currently shows.
            root.setOnClickListener {
                listener.onItemClick(rawData)
            }
        }
    }

    inner class Holder(
        val binding: ItemHcBottomPopupMenuBinding,
    ) : RecyclerView.ViewHolder(binding.root)

    interface Listener {
        fun onItemClick(model: BottomMenuDataItem)
    }
}
