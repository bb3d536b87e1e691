/*
 * Applies a single result or error to StoreDetailFragmentView according to caseIndex. Success
 * cases pass categories, subcategories, store config, vendor details or filter options to the
 * view. Error cases show the message and mostly hide progress. Casts to generic lists cannot check
 * element types, so a wrong element type is not caught here.
 */
package com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment

import com.app.foodmandu.model.StoreConfig
import com.app.foodmandu.model.restaurant.VendorDetailDto
import com.app.foodmandu.model.restaurant.storeCategory.StoreCategoryResponseItem
import com.app.foodmandu.model.restaurant.storeProduct.filterOption.FilterOptionResponse

class StoreDetailViewCallback(
    val view: StoreDetailFragmentView,
    val caseIndex: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            // Case 0 leaves progress as it is.
            0 -> view.showCategories(p1 as List<StoreCategoryResponseItem>)
            1 -> {
                view.showMessage((p1 as Throwable).message)
                view.hideProgress()
            }
            // Case 2 accepts a null throwable and does not hide progress.
            2 -> view.showMessage((p1 as Throwable?)?.localizedMessage)
            3 -> {
                view.showSubCategories(p1 as MutableList<Any?>?)
                view.hideProgress()
            }
            4 -> {
                view.showMessage((p1 as Throwable).message)
                view.hideProgress()
            }
            5 -> {
                view.showEmptyState()
                view.hideProgress()
            }
            6 -> {
                view.showEmptyState()
                view.hideProgress()
            }
            7 -> {
                view.showStoreConfig(p1 as StoreConfig)
                view.hideProgress()
            }
            8 -> view.hideProgress()
            9 -> {
                // A null or empty list shows a null vendor detail. Otherwise only the first
                // element is shown, which may itself be null.
                val result = p1 as List<VendorDetailDto?>?
                if (result.isNullOrEmpty()) {
                    view.hideProgress()
                    view.showVendorDetail(null)
                } else {
                    view.hideProgress()
                    view.showVendorDetail(result.first())
                }
            }
            10 -> {
                view.hideProgress()
                view.showVendorDetail(null)
            }
            // Filter options are shown without changing progress.
            11 -> view.showFilterOptions(p1 as FilterOptionResponse)
            else -> {
                // Any unlisted index shows the empty state.
                view.showEmptyState()
                view.hideProgress()
            }
        }
        return Unit
    }
}
