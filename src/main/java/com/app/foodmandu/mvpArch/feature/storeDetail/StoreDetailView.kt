/*
 * Declares a store detail view contract on BaseView for showing errors, filter options, products
 * and subcategories, taking untyped lists.
 */
package com.app.foodmandu.mvpArch.feature.storeDetail

import com.app.foodmandu.feature.shared.base.BaseView
import com.app.foodmandu.model.restaurant.storeProduct.filterOption.FilterOptionResponse

interface StoreDetailView : BaseView {

    fun showError()
    fun showFilterOptions(filterOptionResponse: FilterOptionResponse)
    fun showProducts(products: List<Any?>)
    fun showSubCategories(subCategories: List<Any?>)
}
