/*
 * Adapts a three-argument quantity callback to the holder's add-to-cart navigation. It replaces
 * the product item with the captured subcategory's id, which is null when the subcategory is null,
 * and passes value and quantity through unchanged.
 */
package app.product.list

import com.app.foodmandu.model.restaurant.storeProduct.StoreProductsItem
import com.app.foodmandu.model.restaurant.storeProduct.SubCategoriesItem
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.SubCategoryListViewHolder

class SubCategoryQuantityCallback(
    private val holder: SubCategoryListViewHolder,
    private val subCategoryData : SubCategoriesItem?
) : (Int?, String, StoreProductsItem?) -> Unit {

    override fun invoke(value: Int?, quantity: String, storeProductItem: StoreProductsItem?) {
        holder.navigateToAddToCartDirect.invoke(value, quantity, subCategoryData?.subCategoryId)
    }
}
