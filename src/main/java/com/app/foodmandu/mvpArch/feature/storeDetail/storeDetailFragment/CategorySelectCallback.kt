/*
 * Turns two-argument product events into fragment actions chosen by caseIndex. Indexes 0 and 2
 * read the second argument as a quantity, add the product to the cart and then refresh that item.
 * Index 1 and every other index read it as a favourite flag. reload is passed through unchanged to
 * refreshFavouriteItem or toggleFavourite.
 */
package com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment

class CategorySelectCallback(
    val fragment: StoreDetailRevampFragment,
    val reload: Boolean,
    val caseIndex: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val productId = p1 as Int?
        when (caseIndex) {
            0 -> {
                // A missing or non-String quantity is sent as "0", and the product object is
                // looked up from the same id.
                val quantity = p2 as? String
                fragment.addProductToCart(
                    productId,
                    quantity ?: "0",
                    fragment.findProductById(productId),
                    true
                )
                fragment.refreshFavouriteItem(productId, reload)
            }
            1 -> {
                // This cast is strict, so a null or non-Boolean flag throws before the adapter or
                // fragment is touched.
                val isFavourite = p2 as Boolean
                // The list adapter is updated before the fragment call. A null productId reaches
                // toggleFavourite as the string "null".
                fragment.storeSubCategoryListRevampAdapter.updateFavouriteProduct(isFavourite, productId)
                fragment.toggleFavourite(productId.toString(), isFavourite, reload)
            }
            2 -> {
                val quantity = p2 as? String
                fragment.addProductToCart(
                    productId,
                    quantity ?: "0",
                    fragment.findProductById(productId),
                    true
                )
                fragment.refreshFavouriteItem(productId, reload)
            }
            else -> {
                val isFavourite = p2 as Boolean
                fragment.storeSubCategoryListRevampAdapter.updateFavouriteProduct(isFavourite, productId)
                fragment.toggleFavourite(productId.toString(), isFavourite, reload)
            }
        }
        return Unit
    }
}
