package com.app.foodmandu.mvpArch.feature.shared.viewHolder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * One item row of the cart bottom sheet.
 */
class CartListItemBottomSheetViewHolder(view: View) : RecyclerView.ViewHolder(view)
