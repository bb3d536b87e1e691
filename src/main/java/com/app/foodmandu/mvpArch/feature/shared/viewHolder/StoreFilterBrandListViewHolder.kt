package com.app.foodmandu.mvpArch.feature.shared.viewHolder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * One brand row of the store filter.
 */
class StoreFilterBrandListViewHolder(view: View) : RecyclerView.ViewHolder(view)
