/*
 * Adapts a nullable product list to a grid of ProductListViewHolder rows. Each holder gets the
 * page name, wrapped callbacks and one shared main-thread Handler. The holder's add-to-cart
 * callback yields (item, quantity, page); the adapter reorders these into (quantity, page, item)
 * for navigateToAddToCartDirect.
 */
package com.app.foodmandu.mvpArch.feature.shared.adapter.productListAdapter

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.databinding.StoreProductAdapterGridBinding
import com.app.foodmandu.model.restaurant.storeProduct.StoreProductsItem
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.ProductListViewHolder

/**
 * Grid of store products, one ProductListViewHolder a product. A quantity change is reported as
 * (new quantity, fromPage, product).
 */
class StoreProductListAdapter(
    private val products: List<StoreProductsItem>?,
    private val fromPage: String,
    private val navigateToProductDetail: (StoreProductsItem) -> Any?,
    private val navigateToAddToCartDirect: (Int?, String, StoreProductsItem?) -> Unit,
    private val favProduct: (Int, Boolean) -> Any?,
    private val onShowLoginPrompt: () -> Any?
) : RecyclerView.Adapter<ProductListViewHolder>() {
    /**
     * One Handler shared by every holder of this adapter; because it uses the main looper,
     * whatever a holder posts runs on the UI thread.
     */
    private val cartUpdateHandler = Handler(Looper.getMainLooper())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductListViewHolder {
        val binding = StoreProductAdapterGridBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ProductListViewHolder(
            binding,
            fromPage,
            { navigateToProductDetail(it) },
            { item, quantity, page -> navigateToAddToCartDirect(quantity, page, item) },
            { productId, favourite -> favProduct(productId, favourite) },
            { onShowLoginPrompt() },
            cartUpdateHandler
        )
    }

    override fun onBindViewHolder(holder: ProductListViewHolder, position: Int) {
        // With a null list, getItemCount gives 0, so this is never reached and get() only runs on
        // a present list.
        holder.bind(products?.get(position))
    }

    /**
     * A null product list counts as empty.
     */
    override fun getItemCount(): Int = products?.size ?: 0
}
