/*
 * Drives a mixed RecyclerView of store products, sub-category headers and banners, choosing each
 * row's kind from the item's type string. Header and banner rows hand their item to their holders'
 * bind, while product rows are filled in here: image size, labels, prices, discount, and then an
 * add button, a quantity stepper or quantity info text. The stepper state comes from a Food record
 * looked up by product id in FoodDbManager at bind time, so notifyProductChanged makes a row read
 * it again. removeProduct changes the shared list in place and reports whether only a header is
 * left.
 */
package com.app.foodmandu.mvpArch.feature.shared.adapter.storeFavouriteAdapter

import android.graphics.Paint
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.databinding.AdapterStoreSubcategoriesBinding
import com.app.foodmandu.databinding.OneMartBannerBinding
import com.app.foodmandu.databinding.StoreProductAdapterGridBinding
import com.app.foodmandu.model.Food
import com.app.foodmandu.model.restaurant.storeProduct.StoreProductsItem
import com.app.foodmandu.mvpArch.database.FoodDbManager
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.BannersListRevampViewHolder
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.StoreFavouriteProductListViewHolder
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.SubCategoryListRevampViewHolder
import com.app.foodmandu.util.DensityUtils
import com.app.foodmandu.util.extensions.loadImageWithPlaceholder
import java.util.Locale

/**
 * The list is removed from in place by removeProduct, so the caller's reference to the same list
 * sees those removals as well.
 */
class StoreFavouriteListAdapter(
    private val items: MutableList<StoreProductsItem>?,
    private val onProductClick: (StoreProductsItem?) -> Unit,
    private val onAddToCart: (StoreProductsItem?, Int?, Int?) -> Unit,
    private val onQuantityChanged: (Int?, Boolean) -> Unit,
    private val onEmptyCallback: () -> Unit,
    private val handler: Handler?


) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_PRODUCT -> {
                StoreFavouriteProductListViewHolder(
                    StoreProductAdapterGridBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    ),
                    onProductClick, onAddToCart, onQuantityChanged, onEmptyCallback, handler
                )
            }

            VIEW_TYPE_BANNER -> {
                val inflater: LayoutInflater = LayoutInflater.from(parent.context)
                val binding: OneMartBannerBinding = OneMartBannerBinding.inflate(inflater, parent, false)
                BannersListRevampViewHolder(binding.root).apply { this.binding = binding }
            }

            else -> {
                val inflater: LayoutInflater = LayoutInflater.from(parent.context)
                val binding: AdapterStoreSubcategoriesBinding =
                    AdapterStoreSubcategoriesBinding.inflate(inflater, parent, false)
                SubCategoryListRevampViewHolder(binding.root).apply { this.binding = binding }
            }
        }
    }

    override fun getItemCount(): Int = items?.size ?: 0

    /**
     * Only the exact strings "subCategory" and "banner" pick the header and banner layouts; a null
     * type or any other string gives a product row.
     */
    override fun getItemViewType(position: Int) =
        when (items?.get(position)?.type) {
            "subCategory" -> {
                VIEW_TYPE_SUBCATEGORY
            }

            "banner" -> {
                VIEW_TYPE_BANNER
            }

            else -> {
                VIEW_TYPE_PRODUCT
            }
        }


    override fun onBindViewHolder(holderRevamp: RecyclerView.ViewHolder, position: Int) {
        // The view type is worked out again from the same item, so each cast below matches the
        // holder that onCreateViewHolder built for that type.
        when (getItemViewType(position)) {
            VIEW_TYPE_SUBCATEGORY -> {
                (holderRevamp as SubCategoryListRevampViewHolder).bind(items?.get(position))
            }

            VIEW_TYPE_BANNER -> {
                (holderRevamp as BannersListRevampViewHolder).bind(items?.get(position))
            }

            VIEW_TYPE_PRODUCT -> {
                val holder = holderRevamp as StoreFavouriteProductListViewHolder
                val item = items?.get(position)
                val binding = holder.binding
                binding.ivFavourite.visibility = View.GONE
                // Holders are reused, so row state is reset here before the item's own values
                // below replace it.
                holder.selectedQuantity = 0
                holder.item = item
                holder.isFavourite = item?.isFavouriteProduct ?: false

                // Image height: half the screen width without margins, at a 1.3 aspect ratio
                val screenWidth = DensityUtils.getScreenWidth(holder.itemView.context)
                val margin = holder.itemView.context?.resources?.getDimensionPixelSize(2131165339) ?: 0
                // For example, a screen width of 1080 and a margin of 40 give 1040 / 2 = 520, and
                // 520 / 1.3 = 400 pixels of height.
                val imageHeight = (screenWidth - margin) / 2 / 1.3f
                val productImage = binding.ivProduct
                val layoutParams = productImage.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.height = imageHeight.toInt()
                productImage.layoutParams = layoutParams
                // Only the two top corners are rounded, at 16, by rebuilding the image's existing
                // shape model.
                val builder = productImage.shapeAppearanceModel.toBuilder()
                builder.setTopLeftCornerSize(16.0f)
                builder.setTopRightCornerSize(16.0f)
                productImage.shapeAppearanceModel = builder.build()
                productImage.loadImageWithPlaceholder(item?.productGridImage)

                val keywordView = binding.tvKeyword
                // A null keyword does not pass this check, so the view stays visible with null
                // text; only an empty string hides it. The name and unit-info checks below follow
                // the same rule.
                if (item?.keyword?.isEmpty() == true) {
                    keywordView.visibility = View.GONE
                } else {
                    keywordView.text = item?.keyword
                    keywordView.visibility = View.VISIBLE
                }

                val nameView = binding.tvName
                if (item?.name?.isEmpty() == true) {
                    nameView.visibility = View.GONE
                } else {
                    nameView.text = item?.name
                    nameView.visibility = View.VISIBLE
                }

                val unitInfoView = binding.tvUnitInfo
                if (item?.unitInfo?.isEmpty() == true) {
                    unitInfoView.visibility = View.GONE
                } else {
                    unitInfoView.text = item?.unitInfo
                    unitInfoView.visibility = View.VISIBLE
                }

                val priceView = binding.tvPrice
                // Only an exact 0.0 hides the price. The shown text is "Rs. " plus the price cut
                // to a whole number, so 149.99 shows as "Rs. 149".
                if (item?.price == 0.0) {
                    priceView.visibility = View.GONE
                } else {
                    priceView.visibility = View.VISIBLE
                    priceView.text = String.format(
                        Locale.getDefault(),
                        "Rs. " + item?.price?.toInt(),
                        item?.price
                    )
                }

                val oldPriceView = binding.tvOldPrice
                if (item?.oldPrice == 0.0) {
                    oldPriceView.visibility = View.GONE
                } else {
                    oldPriceView.text = String.format(
                        Locale.getDefault(),
                        "Rs. " + item?.oldPrice?.toInt(),
                        item?.oldPrice
                    )
                    // The strike-through flag is added with a bitwise or, so the view's other
                    // paint flags are kept.
                    oldPriceView.paintFlags = oldPriceView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    oldPriceView.visibility = View.VISIBLE
                }

                val quantityLayout = binding.layoutQuantity
                val addButton = binding.btnAdd
                val quantityInfoView = binding.tvQuantityInfo
                // The add and stepper controls appear only when the item is non-null, available is
                // exactly true and quantityInfo is an empty string; a null quantityInfo or an
                // unavailable item takes the else branch and shows the info text.
                if (item != null && item.available == true && item.quantityInfo?.isEmpty() == true) {
                    quantityInfoView.visibility = View.GONE
                    // A stored Food for this product id is treated as the cart entry; a missing id
                    // or missing record means zero quantity and the add button. INVISIBLE keeps
                    // the stepper's space in the layout, unlike GONE.
                    val food: Food? = item.productId?.let { FoodDbManager.getFoodById(it) }
                    if (food == null) {
                        addButton.visibility = View.VISIBLE
                        quantityLayout.visibility = View.INVISIBLE
                        holder.cartQuantity = 0
                        holder.selectedQuantity = 0
                    } else {
                        // toInt drops any fractional part of the stored quantity, and the result
                        // sets both cartQuantity and selectedQuantity.
                        val quantity = food.quantity.toInt()
                        addButton.visibility = View.INVISIBLE
                        quantityLayout.visibility = View.VISIBLE
                        binding.tvQuantity.text = quantity.toString()
                        holder.cartQuantity = quantity
                        holder.selectedQuantity = quantity
                        // Disable the increase button once the cart limit is reached
                        val maxCartQuantity = item.maxCartQuantity
                        // Only an exact match disables the plus button: with a maximum of 5, a
                        // quantity of 5 disables it while 4 leaves it enabled.
                        if (maxCartQuantity == null || quantity != maxCartQuantity) {
                            holder.binding.ivPlus.isEnabled = true
                            holder.binding.ivPlus.setImageResource(2131231488)
                        } else {
                            holder.binding.ivPlus.isEnabled = false
                            holder.binding.ivPlus.setImageResource(2131231486)
                        }
                    }
                } else {
                    quantityInfoView.visibility = View.VISIBLE
                    addButton.visibility = View.GONE
                    quantityLayout.visibility = View.GONE
                    quantityInfoView.text = item?.quantityInfo
                }

                // The favourite icon image is set here, but the view stays GONE from the reset at
                // the top of this branch.
                binding.ivFavourite.setImageResource(2131231588)
                val discountView = binding.tvDiscount
                val discountLabel = item?.discountPercentLabel
                // A null label and an empty label both hide the discount view.
                if (discountLabel != null) {
                    if (discountLabel.isEmpty()) {
                        discountView.visibility = View.GONE
                    } else {
                        discountView.visibility = View.VISIBLE
                        discountView.text = discountLabel
                    }
                } else {
                    discountView.visibility = View.GONE
                }
            }

            else -> {
            }
        }

    }

    /**
     * Remove the product that matches [productId] and notify the caller.
     * Passes `true` to [isEmptyCallback] only when the list becomes logically empty:
     *   • no items remain, OR
     *   • exactly one item remains **and** that item is a sub‑category header.
     */
    fun removeProduct(productId: Int?, isEmptyCallback: (Boolean) -> Unit) {
        items?.let {
            // 1️⃣ Locate the product; bail out if not found
            val index = it.indexOfFirst { it.productId == productId }
            if (index == -1) return

            // 2️⃣ Mutate the list & issue a RecyclerView animation for that index
            it.removeAt(index)
            // The item is removed before notifyItemRemoved, so the adapter's count already matches
            // when RecyclerView animates the change.
            notifyItemRemoved(index)

            // 3️⃣ Decide whether the section is now "empty" for UI purposes
            //    – size == 0 → no products
            //    – size == 1 && first == SUB‑CATEGORY → only the group header remains
            val isEmpty = when {
                it.isEmpty()               -> true
                it.size == 1              -> it.first().type == "subCategory"
                else                      -> false          // multiple products remain
            }

            // 4️⃣ Inform the caller
            isEmptyCallback(isEmpty)
        }
    }


    fun notifyProductChanged(productId: Int?) {
        // A null list or an unknown id gives -1 and nothing is refreshed; otherwise rebinding the
        // row reads the Food record again and updates its quantity controls.
        val index = items?.indexOfFirst { it.productId == productId } ?: -1
        if (index != -1) {
            notifyItemChanged(index)
        }
    }

    companion object {
        /**
         * getItemViewType, onCreateViewHolder and onBindViewHolder all use these values, so they
         * must stay distinct.
         */
        private const val VIEW_TYPE_PRODUCT = 1
        private const val VIEW_TYPE_SUBCATEGORY = 0
        private const val VIEW_TYPE_BANNER = 2
    }

}
