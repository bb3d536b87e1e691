package com.app.foodmandu.mvpArch.feature.shared.viewHolder.cartDeliverToVH

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The trailing add-address row of the deliver-to list; the adapter handles its click.
 */
class CartDeliverToAddVH(view: View) : RecyclerView.ViewHolder(view)
