package app.callbacks

import com.app.foodmandu.feature.orderHistory.orderHistoryDetail.orderHistoryDetailFragment.OrderHistoryDetailPresenter
import com.app.foodmandu.feature.orderHistory.orderHistoryDetail.orderHistoryDetailFragment.OrderHistoryDetailView
import com.app.foodmandu.model.ShoppingCart

/**
 * Success side of the cart sync on the order detail screen: once the carts are stored, the stored
 * cart of vendor [vendorId] is shown (null when there is none). [kind] and [flag] only tell the
 * call sites apart.
 */
class OrderResultCallback(
    private val presenter: OrderHistoryDetailPresenter,
    private val vendorId: String?,
    private val view: OrderHistoryDetailView,
    private val kind: Int,
    private val flag: Boolean
) : (Any?) -> Any? {
    override fun invoke(result: Any?): Any? {
        view.hideLoading()
        view.showCart(ShoppingCart.findByRestaurantId(vendorId))
        return Unit
    }
}
