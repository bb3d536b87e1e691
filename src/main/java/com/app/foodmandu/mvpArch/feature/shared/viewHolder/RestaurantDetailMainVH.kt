package com.app.foodmandu.mvpArch.feature.shared.viewHolder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Common base of the restaurant menu rows, so one adapter can hold either kind.
 */
open class RestaurantDetailMainVH(view: View) : RecyclerView.ViewHolder(view)
