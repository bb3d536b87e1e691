package com.app.foodmandu.mvpArch.feature.restaurantDetail.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Base of the view holders of a restaurant's special-menu layouts.
 */
open class RestaurantLayoutViewHolder(view: View) : RecyclerView.ViewHolder(view)
