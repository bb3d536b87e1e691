/*
 * Declares what the search screen must display: progress, vendor lists, page-numbered results,
 * errors and messages, an empty state, and the store configuration.
 */
package com.app.foodmandu.mvpArch.feature.universalSearch.universalSearch

import com.app.foodmandu.feature.shared.base.BaseView
import com.app.foodmandu.model.StoreConfig

interface UniversalSearchView : BaseView {
    fun showProgress()
    fun showVendors(vendorList: ArrayList<*>?)
    fun showPagedResults(page: Int, list: List<*>)
    fun showPageError(page: Int, errorMessage: String)
    fun showPageMessage(page: Int, message: String)
    fun showEmptyState()
    fun showStoreConfig(storeConfig: StoreConfig)
}
