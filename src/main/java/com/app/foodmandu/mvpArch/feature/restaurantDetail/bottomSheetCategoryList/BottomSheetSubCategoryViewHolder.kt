/*
 * Caches the name view of one food row and keeps the listener that the sub-adapter calls on click.
 */
package com.app.foodmandu.mvpArch.feature.restaurantDetail.bottomSheetCategoryList

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.R
import com.app.foodmandu.mvpArch.feature.restaurantDetail.CategoryClickListener

class BottomSheetSubCategoryViewHolder(
    view: View,
    val clickListener: CategoryClickListener?
) :
    RecyclerView.ViewHolder(view) {
    val nameView: TextView? = view.findViewById(R.id.view_layout_category_name_name)
}
