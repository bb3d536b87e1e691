package history

import com.app.foodmandu.enums.OrderStatus
import com.app.foodmandu.model.response.orderHistory.OrderHistoryResponse
import com.app.foodmandu.mvpArch.feature.orderHistory.OrderHistoryView

/**
 * A page of orders arrived: progress is hidden and the orders go to the view with the status they
 * were asked for. The page number is kept for the caller.
 */
class OrderListCallback(private val view: OrderHistoryView, val page: Int?, private val status: OrderStatus?) :
    Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        view.hideProgress()
        view.onOrdersLoaded((value as OrderHistoryResponse?)?.orderResult, status)
    }
}
