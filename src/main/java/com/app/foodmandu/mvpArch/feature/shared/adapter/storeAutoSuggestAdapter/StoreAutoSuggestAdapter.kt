/*
 * Shows store auto-suggest entries in a RecyclerView, one row per item, each displaying its
 * product name. Every row holder gets the shared StoreSearchTextHandler when it is created and its
 * item each time it is bound.
 */
package com.app.foodmandu.mvpArch.feature.shared.adapter.storeAutoSuggestAdapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dispatch3.StoreSearchTextHandler
import com.app.foodmandu.databinding.StoreAutoSuggestBinding
import com.app.foodmandu.model.restaurant.storeProduct.storeAutoSuggest.StoreAutoSuggestItem
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.StoreAutoSuggestViewHolder

class StoreAutoSuggestAdapter(val items: ArrayList<StoreAutoSuggestItem?>?, val listener: StoreSearchTextHandler) :
    RecyclerView.Adapter<StoreAutoSuggestViewHolder>() {


    /**
     * A null list counts as zero rows, so onBindViewHolder is never reached in that case.
     */
    override fun getItemCount() = items?.size?:0

    override fun onBindViewHolder(holder: StoreAutoSuggestViewHolder, position: Int) {
        items?.let {
            // Entries may be null; a null entry is still stored on the holder, and the name text
            // is then set to null.
            val item = it[position]
            holder.item = item
            holder.binding.productName.text = item?.productName
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreAutoSuggestViewHolder {
        val binding = StoreAutoSuggestBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return StoreAutoSuggestViewHolder(binding, listener)
    }

}
