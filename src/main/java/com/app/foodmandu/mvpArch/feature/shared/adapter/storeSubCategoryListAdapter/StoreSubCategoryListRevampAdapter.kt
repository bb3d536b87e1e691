/*
 * Turns a nullable list of StoreProductsItem into a RecyclerView with three row kinds, chosen by
 * each item's type string. getItemViewType maps "subCategory" to 0, "banner" to 2 and anything
 * else to 1. onCreateViewHolder inflates the binding and holder for that code, and
 * onBindViewHolder casts the holder by the same code and hands it the item. Product holders also
 * receive the click, add-to-cart, favourite and refresh callbacks and the cart update handler.
 * notifyProductChanged and updateFavouriteProduct redraw a single product row by id after outside
 * changes.
 */
package com.app.foodmandu.mvpArch.feature.shared.adapter.storeSubCategoryListAdapter

import android.os.Handler
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.databinding.AdapterStoreSubcategoriesBinding
import com.app.foodmandu.databinding.OneMartBannerBinding
import com.app.foodmandu.databinding.StoreProductAdapterGridBinding
import com.app.foodmandu.model.restaurant.storeProduct.StoreProductsItem
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.BannersListRevampViewHolder
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.ProductListViewHolder
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.SubCategoryListRevampViewHolder

class StoreSubCategoryListRevampAdapter(
    private val items: List<StoreProductsItem>?,
    private val onItemClick: (StoreProductsItem) -> Unit,
    private val onAddToCart: (StoreProductsItem, Int, String) -> Unit,
    private val onFavouriteClick: (Int, Boolean) -> Unit,
    private val onRefresh: () -> Unit,
    favUnFavHandler: Handler,
    private val cartUpdateHandler: Handler
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Redraws only the first row whose productId equals the given id. A null list or no match does
     * nothing. Because Kotlin == treats two nulls as equal, a null id matches the first item whose
     * productId is also null.
     */
    fun notifyProductChanged(productId: Int?) {
        val index = items?.indexOfFirst { it.productId == productId } ?: -1
        if (index == -1) return
        notifyItemChanged(index)
    }

    /**
     * Writes the new favourite flag into the matching item in place, so the rebind triggered below
     * reads it. It then looks up that item's position and refreshes the row. A null list or no
     * matching productId returns without notifying.
     */
    fun updateFavouriteProduct(isFav: Boolean?, productId: Int?) {
        var storeProductsItem: StoreProductsItem?
        val indexOf = items?.firstOrNull {it -> it.productId == productId}?.let {
            storeProductsItem = it
            storeProductsItem?.isFavouriteProduct = isFav
            items.indexOf(storeProductsItem)
        } ?: -1
        if (indexOf == -1) return
        notifyItemChanged(indexOf)
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    /**
     * Any type other than the two literals, null included, becomes a product row (1). These codes
     * must stay in step with the branches in onCreateViewHolder and onBindViewHolder, or the casts
     * there fail.
     */
    override fun getItemViewType(position: Int) = if (items?.get(position)?.type ==
        "subCategory") 0 else if (items?.get(position)?.type == "banner") 2 else 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The view type is recomputed from the same item so the cast below matches the holder
        // class created for that code.
        val itemViewType = getItemViewType(position)
        val itemData = items?.get(position)
        when {
            itemViewType == 0 -> (holder as SubCategoryListRevampViewHolder).bind(itemData)
            itemViewType == 1 -> (holder as ProductListViewHolder).bind(itemData)
            itemViewType == 2 -> (holder as BannersListRevampViewHolder).bind(itemData)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            2 -> {
                val binding = OneMartBannerBinding.inflate(LayoutInflater.from(parent.context),parent, false)
                // Banner and subcategory holders are built from the root view, and their binding
                // is assigned after construction.
                BannersListRevampViewHolder(binding.root).apply {
                    this.binding = binding
                }
            }
            1 -> {
                val binding = StoreProductAdapterGridBinding.inflate(LayoutInflater.from(parent.context),parent, false)
                // Only the product holder takes the binding object itself, together with every
                // callback the adapter was given.
                ProductListViewHolder(binding, "StoreMenuFragment", onItemClick, onAddToCart, onFavouriteClick, onRefresh, cartUpdateHandler)
            }
            else -> {
                val binding = AdapterStoreSubcategoriesBinding.inflate(LayoutInflater.from(parent.context),parent, false)
                SubCategoryListRevampViewHolder(binding.root).apply {
                    this.binding = binding
                }
            }
        }
    }

    companion object
}
