/*
 * Casts three arguments and forwards a quantity change to the activity's onQuantityChanged. Both
 * kinds do the same thing, so the kind value does not change the outcome.
 */
package com.app.foodmandu.mvpArch.feature.storeDetail

import com.app.foodmandu.model.restaurant.storeProduct.StoreProductsItem

class StoreDetailQuantityChangeHandler(
    private val activity: StoreDetailRevampActivity,
    private val kind: Int
) : Function3<Any?, Any, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any, p3: Any?) = when (kind) {
        0 -> {
            p1 as Int?
            p2 as String
            // A wrong type in any argument throws ClassCastException before the activity is
            // called.
            p3 as StoreProductsItem?
            activity.onQuantityChanged(p1, p2, p3)
            Unit
        }
        else -> {
            p1 as Int?
            p2 as String
            p3 as StoreProductsItem?
            activity.onQuantityChanged(p1, p2, p3)
            Unit
        }
    }
}
