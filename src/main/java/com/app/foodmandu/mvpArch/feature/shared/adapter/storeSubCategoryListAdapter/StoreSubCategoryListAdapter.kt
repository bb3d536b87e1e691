/*
 * Renders a store's menu as one row per sub category. Each row shows the name, an optional
 * description and a nested StoreProductListAdapter over that sub category's products. The three
 * listeners and the lifecycle owner given to the constructor are passed unchanged to every
 * SubCategoryListViewHolder. onBindViewHolder builds the nested product adapter with callbacks
 * made from the holder and the sub category. Callers refresh one product through
 * notifyProductChanged, which notifies the nested adapter of a visible holder, or through
 * updateFavouriteProduct, which rebinds the whole sub category row.
 */
package com.app.foodmandu.mvpArch.feature.shared.adapter.storeSubCategoryListAdapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.app.foodmandu.R
import com.app.foodmandu.databinding.StoreDetailCategoryAdapterBinding
import com.app.foodmandu.model.restaurant.storeProduct.StoreProductsItem
import com.app.foodmandu.model.restaurant.storeProduct.SubCategoriesItem
import com.app.foodmandu.mvpArch.feature.customLocation.ViewActionInvoker
import com.app.foodmandu.mvpArch.feature.shared.adapter.productListAdapter.StoreProductListAdapter
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.SubCategoryListViewHolder
import com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment.StoreDetailFragmentDispatcher
import com.app.foodmandu.util.customView.customFontView.bold.BoldTextView
import app.dispatch2.QuantityChangeHandler
import app.rx.menu.StoreMenuBiAction
import app.product.list.SubCategoryQuantityCallback
import app.bottomnav.MainThreadProvider

class StoreSubCategoryListAdapter(
    private val subCategories: ArrayList<SubCategoriesItem>?,
    private val headerClickListener: StoreMenuBiAction,
    private val productActionListener: QuantityChangeHandler,
    private val subCategoryClickListener: StoreMenuBiAction,
    private val lifecycleOwner: LifecycleOwner
) :
    RecyclerView.Adapter<SubCategoryListViewHolder>() {

    override fun getItemCount(): Int {
        return subCategories?.size ?: 0
    }

    override fun onBindViewHolder(holder: SubCategoryListViewHolder, position: Int) {
        // A null list is never indexed here, because getItemCount reports 0 for it and no row is
        // bound.
        val subCategory = subCategories?.get(position)
        holder.binding.apply {

            tvSubCategoryName.text = subCategory?.name
            tvSubCategoryDesc.apply {
                val desc = subCategory?.subCategoryDesc
                // Only an empty string or a lone "." hides the description. A null description
                // fails both tests, so the view stays visible with empty text.
                if (desc?.isEmpty() == true || desc == ".") {
                    visibility = View.GONE
                } else {
                    text = desc
                    visibility = View.VISIBLE
                }
            }

            rvStoreProducts.apply {

                // The view is hidden only for a product list known to be empty. A null list leaves
                // the nested view visible.
                if (subCategory?.products?.isEmpty() == true) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                }

                // A new product adapter is made on each bind and stored on the holder, where
                // notifyProductChanged later finds it.
                holder.storeProductListAdapter = StoreProductListAdapter(
                    subCategory?.products,
                    "StoreMenuFragment",
                    StoreDetailFragmentDispatcher(holder, subCategory, 27),
                    SubCategoryQuantityCallback(holder, subCategory),
                    ViewActionInvoker(holder, 3),
                    MainThreadProvider(1))
                // With nested scrolling off, the outer list scrolls as one. With no item animator,
                // notified product changes redraw without change animations.
                isNestedScrollingEnabled = false
                setHasFixedSize(true)
                adapter = holder.storeProductListAdapter
                itemAnimator = null

            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubCategoryListViewHolder {
        val parentView = LayoutInflater.from(parent.context)
            .inflate(R.layout.store_detail_category_adapter, parent, false)

        // id of the first required view that could not be found
        var missingId = R.id.ivSubCategoryArrow
        // The arrow and header are only checked for presence. They are not passed into the binding
        // below.
        if (ViewBindings.findChildViewById<ImageView>(parentView, R.id.ivSubCategoryArrow) != null) {
            missingId = R.id.rvStoreProducts
            val rvStoreProducts = ViewBindings.findChildViewById<RecyclerView>(parentView, R.id.rvStoreProducts)
            if (rvStoreProducts != null) {
                val rootLayout = parentView as RelativeLayout
                missingId = R.id.clSubCategoryHeader
                if (ViewBindings.findChildViewById<ConstraintLayout>(parentView, R.id.clSubCategoryHeader) != null) {
                    missingId = R.id.tvSubCategoryDesc
                    val tvSubCategoryDesc =
                        ViewBindings.findChildViewById<TextView>(parentView, R.id.tvSubCategoryDesc)
                    if (tvSubCategoryDesc != null) {
                        missingId = R.id.tvSubCategoryName
                        val tvSubCategoryName =
                            ViewBindings.findChildViewById<BoldTextView>(parentView, R.id.tvSubCategoryName)
                        if (tvSubCategoryName != null) {
                            val binding = StoreDetailCategoryAdapterBinding(
                                rootLayout,
                                rvStoreProducts, tvSubCategoryDesc, tvSubCategoryName
                            )
                            return SubCategoryListViewHolder(
                                binding, headerClickListener,
                                productActionListener, subCategoryClickListener, lifecycleOwner
                            )
                        }
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + parentView.resources.getResourceName(missingId)
        )
    }


    /**
     * Notify specific store product changed.
     */
    fun notifyProductChanged(
        rvProductList: RecyclerView?,
        subCategoryId: Int?,
        productId: Int?
    ) {

        // The sub category and the product are both matched by id. When no sub category matches,
        // product is null as well.
        val subCategory = subCategories?.find {
            it.subCategoryId == subCategoryId
        }

        val product = subCategory?.products?.find {
            it.productId == productId
        }

        // The ?: 0 applies only when the list itself is null. A missing match makes indexOfFirst
        // return -1.
        val subCategoryPosition = subCategories?.indexOfFirst {
            it == subCategory
        } ?: 0


        val productPosition = subCategory?.products?.indexOfFirst {

            it == product
        } ?: 0

        // findViewHolderForAdapterPosition returns null for rows that are not currently laid out.
        // Such off-screen sub categories are skipped and show the current data the next time they
        // are bound.
        val productListViewHolder =
            rvProductList?.findViewHolderForAdapterPosition(
                subCategoryPosition
            )

        val subCategoryViewHolder =
            productListViewHolder as? SubCategoryListViewHolder

        subCategoryViewHolder?.apply {
            // Example: product 7 at index 2 of the sub category at adapter position 4 leads to
            // notifyItemChanged(2) on the product adapter of the holder at position 4.
            storeProductListAdapter.notifyItemChanged(productPosition)
        }
        //notify the position

    }


    /**
     * Sets the favourite state of the product with the given id and refreshes its sub category.
     */
    fun updateFavouriteProduct(favourite: Boolean?, productId: Int?) {

        // size of the list, 0 when there is no list
        val arraySize = subCategories?.size ?: 0
        // loop over array list using for loop

        @Suppress("LoopToCallChain")
        for (position in 0 until arraySize) {
            // The first sub category that contains the id gets its product's flag set and its row
            // rebound, and then the loop stops. For example, if id 42 is absent from sub category
            // 0 but present in 1, the flag is set, notifyItemChanged(1) runs, and the bind creates
            // a fresh product adapter that shows the new flag. A product listed under two sub
            // categories is updated only in the first.
            val subCategoryItem = subCategories?.get(position)

            val product: StoreProductsItem? = subCategoryItem?.products?.find {
                it.productId == productId
            }
            product?.isFavouriteProduct = favourite

            if (product != null) {
                notifyItemChanged(position)
                break
            }
        }
    }
}
