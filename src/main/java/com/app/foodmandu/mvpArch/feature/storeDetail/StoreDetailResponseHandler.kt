/*
 * Consumes a store detail response: it pushes vendor details, filter options and categories to the
 * view, then may pick a category id to pass to setCartCount.
 */
package com.app.foodmandu.mvpArch.feature.storeDetail

import com.app.foodmandu.model.restaurant.StoreDetailResponse

import kotlin.Unit
import kotlin.jvm.functions.Function1

class StoreDetailResponseHandler(
    private val view: StoreDetailRevampView,
    private val configurationB: Boolean,
    private val configurationA: Boolean,
    private val cartCount: Int?,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val response = p1 as StoreDetailResponse?
        view.showVendorDetails(response?.vendorDetail)
        view.setFilterOptions(response?.filterOptions)
        view.showCategories(response?.categories ?: emptyList())
        view.showRetry()
        view.hideProgress()
        // Stops here when the category is still listed or no categories came back
        if (configurationB && response!!.categories?.any {
                it.categoryId == cartCount
            } != false) {
            return Unit
        }
        // Categories with ids [5, 8] give 8 with configurationA and 5 without it; a one-item list
        // with configurationA gives null.
        val categoryId = if (configurationA)
            response!!.categories?.getOrNull(1)?.categoryId
        else
            response!!.categories?.firstOrNull()?.categoryId
        view.setCartCount(categoryId)
        return Unit
    }
}
