/*
 * Caches the views of one category row and keeps the click listener so the adapter's bindings can
 * reach it.
 */
package com.app.foodmandu.mvpArch.feature.restaurantDetail.bottomSheetCategoryList

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.R
import com.app.foodmandu.model.Category
import com.app.foodmandu.mvpArch.feature.restaurantDetail.CategoryClickListener

class BottomSheetCategoryViewHolder(
    view: View,
    private val categories: List<Category>?,
    val clickListener: CategoryClickListener?,
) :
    RecyclerView.ViewHolder(view) {
    /**
     * findViewById returns null when the id is absent from the inflated layout, which is why these
     * fields are nullable and are written with ?. in the adapter.
     */
    val nameView: TextView? = view.findViewById(R.id.view_layout_category_name)
    val subCategoryList: RecyclerView? = view.findViewById(R.id.view_layout_category_list)
    val container = view.findViewById<ConstraintLayout>(R.id.view_layout_category_container)
}
