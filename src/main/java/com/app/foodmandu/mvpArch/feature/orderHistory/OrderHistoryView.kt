/*
 * Lets the presenter report errors, success messages and loaded orders, with orderStatus telling
 * pending answers apart from completed ones.
 */
package com.app.foodmandu.mvpArch.feature.orderHistory

import com.app.foodmandu.enums.OrderStatus
import com.app.foodmandu.feature.shared.base.BaseView
import com.app.foodmandu.model.response.GeneralSuccessResponse

interface OrderHistoryView : BaseView {
    fun showError(message: String?)
    fun showSuccessMessage(message: String?)
    fun showSuccess(response: GeneralSuccessResponse?)
    fun onOrdersLoaded(orders: MutableList<*>?, orderStatus: OrderStatus?)
}
