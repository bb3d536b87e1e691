/*
 * Handles sub-category list callbacks on the activity according to kind. Kinds 0 and 2 update a
 * product's cart quantity and then its favourite state. All other kinds change the favourite mark.
 * scrollFlag is passed unchanged to refreshFavouriteState or toggleFavourite.
 */
package com.app.foodmandu.mvpArch.feature.storeDetail

class StoreDetailSubCategoryHandler(
    private val activity: StoreDetailRevampActivity,
    private val scrollFlag: Boolean,
    private val kind: Int
) : Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) = when (kind) {
        0 -> {
            // A null quantity text is sent as "0"; the product is looked up by the same id, and
            // the last argument is always true.
            p1 as Int?
            p2 as String?
            activity.updateCartItemQuantity(
                p1,
                p2 ?: "0",
                activity.findProductById(p1),
                true
            )
            activity.refreshFavouriteState(p1, scrollFlag)
        }
        1 -> {
            p1 as Int?
            p2 as Boolean
            // The adapter mark changes first; a null adapter skips that step, but toggleFavourite
            // still runs.
            activity.subCategoryAdapter?.updateFavouriteProduct(p2, p1)
            // A null id is passed as the text "null".
            activity.toggleFavourite(p1.toString(), p2, scrollFlag)
        }
        2 -> {
            p1 as Int?
            p2 as String?
            activity.updateCartItemQuantity(
                p1,
                p2 ?: "0",
                activity.findProductById(p1),
                true
            )
            activity.refreshFavouriteState(p1, scrollFlag)
        }
        else -> {
            p1 as Int?
            p2 as Boolean
            activity.subCategoryAdapter?.updateFavouriteProduct(p2, p1)
            activity.toggleFavourite(p1.toString(), p2, scrollFlag)
        }
    }
}
