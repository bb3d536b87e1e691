/*
 * Row holder for a store search suggestion: tapping the row passes the suggestion's name to the
 * StoreSearchTextHandler given at construction.
 */
package com.app.foodmandu.mvpArch.feature.shared.viewHolder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.databinding.StoreAutoSuggestBinding
import com.app.foodmandu.model.restaurant.storeProduct.storeAutoSuggest.StoreAutoSuggestItem
import app.dispatch3.StoreSearchTextHandler

class StoreAutoSuggestViewHolder(val binding: StoreAutoSuggestBinding,@JvmField val getSearchData: StoreSearchTextHandler) :
    RecyclerView.ViewHolder(binding.root) {
    var item: StoreAutoSuggestItem? = null
        set(item) {
            field = item
        }

    init {
        // The listener is set once and reads item when the row is tapped, so rebinding only needs
        // a new item. A null item or null name makes the tap do nothing.
        binding.layoutSuggestion.setOnClickListener { view: View? ->
            run {
                item?.name?.let { name ->
                    getSearchData.invoke(name)
                }
            }

        }
    }
}
