package com.app.foodmandu.mvpArch.feature.shared.viewHolder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.databinding.AdapterStoreSubcategoriesBinding
import com.app.foodmandu.model.restaurant.storeProduct.StoreProductsItem

/**
 * Subcategory heading row of a store product list. binding must be set before bind().
 */
class SubCategoryListRevampViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    lateinit var binding: AdapterStoreSubcategoriesBinding

    fun bind(item: StoreProductsItem?) {
        binding.tvSubCategoryName.text = item?.name
    }
}
