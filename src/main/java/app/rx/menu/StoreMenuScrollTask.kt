/*
 * Runs a UI step on a store menu fragment; the mode picks which step. Modes 0 and 1 both dismiss
 * progress, hide loading and refresh the menu, and they differ only in order. Any other mode
 * consumes a pending scroll target, with -1 as the "nothing pending" value that each path writes
 * back.
 */
package app.rx.menu

import com.app.foodmandu.mvpArch.feature.storeDetail.storeMenuFragment.StoreMenuFragment
import com.app.foodmandu.util.Util

class StoreMenuScrollTask(val fragment: StoreMenuFragment, val mode: Int) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                Util.dismissProgress()
                fragment.hideLoading()
                fragment.refreshMenu()
            }
            1 -> {
                fragment.hideLoading()
                Util.dismissProgress()
                fragment.refreshMenu()
            }
            else -> {
                fragment.hideLoading()

                // True when pendingProductId is null or any value other than -1.
                if (fragment.pendingProductId == null || fragment.pendingProductId != -1L) {
                    // Find the sub category holding the pending product
                    val subCategoryId = fragment.subCategories.mapNotNull {
                        it?.takeIf { category ->
                            !category.products.isNullOrEmpty()
                        }?.takeIf { category ->
                            category.products?.any { product ->
                                product?.productId == fragment.pendingProductId?.toInt()
                            } == true
                        }
                    }.firstOrNull()?.subCategoryId

                    // For example, with pendingProductId 42, this is the id of the first non-empty
                    // sub category holding product 42, or null if none does. Both pending values
                    // are then reset to -1.
                    fragment.pendingSubCategoryId = subCategoryId
                    fragment.scrollToSubCategory()
                    fragment.scrollToProduct(fragment.pendingProductId?.toInt(), fragment.scrollMode)
                    fragment.pendingProductId = -1L
                    fragment.pendingSubCategoryId = -1
                } else if (fragment.pendingSubCategoryId == null || fragment.pendingSubCategoryId != -1) {
                    fragment.scrollToSubCategory()
                    fragment.pendingSubCategoryId = -1
                }
            }
        }
    }
}
