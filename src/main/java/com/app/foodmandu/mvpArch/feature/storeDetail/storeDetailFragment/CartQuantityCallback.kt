/*
 * Passes a three-argument cart callback to StoreDetailRevampFragment.updateCartQuantity. The
 * arguments are an optional product id, the quantity text and an optional StoreProductsItem. Every
 * caseIndex reaches the same call.
 */
package com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment

import com.app.foodmandu.model.restaurant.storeProduct.StoreProductsItem

class CartQuantityCallback(
    val fragment: StoreDetailRevampFragment,
    val caseIndex: Int
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val id = p1 as? Int
        // This cast is strict, so a null or non-String quantity throws, while a mismatched id or
        // item quietly becomes null.
        val quantity = p2 as String
        val sub = p3 as? StoreProductsItem

        when (caseIndex) {
            0 -> {
                fragment.updateCartQuantity(id, quantity, sub)
            }
            else -> {
                fragment.updateCartQuantity(id, quantity, sub)
            }
        }
        return Unit
    }
}
