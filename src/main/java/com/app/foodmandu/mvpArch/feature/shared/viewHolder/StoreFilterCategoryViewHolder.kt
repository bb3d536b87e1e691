/*
 * Holds the state for one category row in a store filter list: the bound views, the category, a
 * nested sub-category adapter with its layout manager, the selected position and a callback. It
 * has no logic of its own, and every field starts null.
 */
package com.app.foodmandu.mvpArch.feature.shared.viewHolder

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.databinding.StoreFilterCategoryBinding
import com.app.foodmandu.model.restaurant.storeCategory.StoreCategoryResponseItem
import com.app.foodmandu.mvpArch.feature.customLocation.ViewActionInvoker
import com.app.foodmandu.mvpArch.feature.shared.adapter.storeFilterAdapter.StoreFilterSubCategoryAdapter

class StoreFilterCategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    var binding: StoreFilterCategoryBinding? = null
    // ---- Store Category List ---- //
    var category: StoreCategoryResponseItem? = null

    var storeFilterSubCategoryAdapter: StoreFilterSubCategoryAdapter? = null

    var selectedPosition: Int? = null

    var layoutManager: LinearLayoutManager? = null

    var callback: ViewActionInvoker? = null

}
