/*
 * Callbacks the universal search host screen exposes for progress display, category lists, store
 * configuration and an activity check.
 */
package com.app.foodmandu.mvpArch.feature.universalSearch.host

import com.app.foodmandu.feature.shared.base.BaseView
import com.app.foodmandu.model.StoreConfig

interface HostActivityView : BaseView {
    fun showProgress()
    fun hideProgressBar()
    fun showCategories(categoryList: List<*>)
    fun showStoreConfig(storeConfigResponse: StoreConfig)
    fun isActive(): Boolean


}
