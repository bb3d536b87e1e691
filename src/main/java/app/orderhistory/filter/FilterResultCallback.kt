/*
 * Reports a restaurant-filter load to the view: kind 0 shows the value as the filter list, and any
 * other kind shows the value's Throwable message; both hide progress first.
 */
package app.orderhistory.filter

import com.app.foodmandu.model.response.orderHistoryFilter.OrderFilterList
import com.app.foodmandu.mvpArch.feature.orderHistoryFilter.OrderHistoryFilterView

class FilterResultCallback(
    val view: OrderHistoryFilterView,
    val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // A null value passes this cast but then fails at the !! below.
                val restaurants = value as List<OrderFilterList>?
                view.hideProgress()
                view.showRestaurants(restaurants!!)
            }
            else -> {
                val throwable = value as Throwable?
                view.hideProgress()
                view.showError(throwable!!.message)
            }
        }
    }
}
