/*
 * Declares the display calls a presenter makes on the store detail screen, plus a
 * network-availability query: vendor detail, categories, sub-categories, store config, filter
 * options, empty state and progress. Every data parameter is nullable, so an implementation must
 * handle null input.
 */
package com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment

import com.app.foodmandu.feature.shared.base.BaseView
import com.app.foodmandu.model.StoreConfig
import com.app.foodmandu.model.restaurant.VendorDetailDto
import com.app.foodmandu.model.restaurant.storeProduct.filterOption.FilterOptionResponse

interface StoreDetailFragmentView : BaseView {

    fun showVendorDetail(restaurantDto: VendorDetailDto?)
    fun showCategories(storeProductsList: List<Any?>?)
    fun showStoreConfig(storeConfig: StoreConfig?)
    fun showEmptyState()
    fun showFilterOptions(filterOptionResponse: FilterOptionResponse?)
    fun showSubCategories(items: MutableList<Any?>?)
    fun showProgress()
    fun isNetworkAvailable(): Boolean
}
