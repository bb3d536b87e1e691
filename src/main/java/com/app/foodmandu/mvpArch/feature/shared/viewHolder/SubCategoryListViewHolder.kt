/*
 * Holds one store category section whose products sit in their own grid RecyclerView, together
 * with the callbacks for adding to cart, direct quantity changes and favouriting.
 */
package com.app.foodmandu.mvpArch.feature.shared.viewHolder

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.R
import com.app.foodmandu.databinding.StoreDetailCategoryAdapterBinding
import com.app.foodmandu.mvpArch.feature.shared.adapter.productListAdapter.StoreProductListAdapter
import com.app.foodmandu.util.customView.ThreeSpanGridSpacingItemDecoration
import app.rx.menu.StoreMenuBiAction
import app.dispatch2.QuantityChangeHandler

class SubCategoryListViewHolder(
    val binding: StoreDetailCategoryAdapterBinding,
    val navigateToAddToCart: StoreMenuBiAction,
    val navigateToAddToCartDirect: QuantityChangeHandler,
    val favProduct: StoreMenuBiAction,
    val lifecycleOwner: LifecycleOwner
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Must be assigned before it is read, or lateinit throws.
     */
    lateinit var storeProductListAdapter: StoreProductListAdapter

    init {
        // Falls back to 0 spacing if the context or resources are null.
        val spacing = binding.root.context?.resources?.getDimensionPixelSize(
            R.dimen.store_list_item_decoration_spacing
        ) ?: 0

        val spacingItemDecoration = ThreeSpanGridSpacingItemDecoration(spacing)
        // Added once in init, since adding the decoration on each bind would stack the spacing.
        binding.rvStoreProducts.addItemDecoration(spacingItemDecoration)
    }
}
