/*
 * Holds the state for one sub-category row in a store filter list: the bound views, the
 * sub-category and a selection callback, all starting null, with no logic of its own.
 */
package com.app.foodmandu.mvpArch.feature.shared.viewHolder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.databinding.StoreFilterSubCategoryBinding
import com.app.foodmandu.model.restaurant.storeCategory.SubcategoriesItem
import kotlinx.serialization.internal.SelectionCallback

class StoreFilterSubCategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    var binding: StoreFilterSubCategoryBinding? = null

    // ---- Store Filter Sub-Category List ---- //
    var subCategory: SubcategoriesItem? = null

    var callback: SelectionCallback? = null
}
