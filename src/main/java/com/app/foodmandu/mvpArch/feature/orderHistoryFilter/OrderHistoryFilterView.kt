/*
 * Contract the presenter calls to deliver either the loaded filter list or an error message.
 */
package com.app.foodmandu.mvpArch.feature.orderHistoryFilter

import com.app.foodmandu.feature.shared.base.BaseView
import com.app.foodmandu.model.response.orderHistoryFilter.OrderFilterList

interface OrderHistoryFilterView : BaseView {
    fun showRestaurants(arrayList: List<OrderFilterList>)
    fun showError(message: String?)
}
