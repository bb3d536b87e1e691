/*
 * Reacts either to a quantity picked for a product or to a tapped order history row, casting owner
 * to the screen that kind selects. For the three store screens it stores the quantity on that
 * screen. It then either removes the product from the cart or hands the product id to
 * ViewActionDispatcher with that screen's presenter and a fixed action code. Every other kind
 * opens an order detail route instead.
 */
package app.dispatch2

import androidx.appcompat.app.AppCompatActivity
import com.app.foodmandu.enums.OrderStatus
import com.app.foodmandu.model.restaurant.storeProduct.StoreProductsItem
import com.app.foodmandu.mvpArch.feature.orderHistory.OrderHistoryFragmentNew
import com.app.foodmandu.mvpArch.feature.storeDetail.storeFavouriteFragment.StoreMenuFavouriteFragment
import com.app.foodmandu.mvpArch.feature.storeDetail.storeFavouriteFragment.StoreMenuFavouritePresenter
import com.app.foodmandu.mvpArch.feature.storeDetail.storeMenuFragment.StoreMenuFragment
import com.app.foodmandu.mvpArch.feature.storeDetail.storeMenuFragment.StoreMenuPresenter
import com.app.foodmandu.mvpArch.feature.storeSearch.StoreSearchActivity
import com.app.foodmandu.mvpArch.feature.storeSearch.StoreSearchPresenter
import com.app.foodmandu.util.Util
import com.app.foodmandu.util.routes.Routes

// Handles quantity changes on store screens and item clicks in the order history; kind selects the screen.
class QuantityChangeHandler(
    @JvmField val owner: Any?,
    @JvmField val kind: Int
) : Function3<Int?, Any?, Any?, Unit> {

    /**
     * Kinds 0, 1 and 2 receive quantity as a String and parse it with toInt, so a non-numeric
     * value throws NumberFormatException. For example, "0" leads to removal and "2" leads to the
     * dispatch.
     */
    override fun invoke(productId: Int?, quantity: Any?, itemObj: Any?) {
        when (kind) {
            2 -> {
                val item = itemObj as StoreProductsItem?
                val screen = StoreSearchActivity.INITIAL_INDEX
                val activity = owner as StoreSearchActivity
                // The quantity and the pending flag are stored before the branch, so both the edit
                // path and the dispatch path see them.
                activity.cartQuantity = quantity as String
                activity.pendingAddToCart = true
                if (quantity.toInt() < 1) {
                    activity.editCart(productId)
                } else {
                    val p = activity.presenter as StoreSearchPresenter
                    // Action code 10 is dispatched only while the presenter still has a view
                    // attached; with no view, nothing happens.
                    p.view?.let { ViewActionDispatcher(p, productId, 10).run(it) }
                }
            }
            1 -> {
                quantity as String
                val cost = itemObj as Int?
                val screen = owner as StoreMenuFragment
                screen.showProgress()
                // Only kind 1 checks login and network first. If either check fails, it reports
                // the failure, clears both progress indicators so the progress shown above does
                // not stay on screen, and leaves quantity and cost unstored.
                if (!Util.isLoggedIn() || !Util.isNetworkAvailable(screen.requireActivity())) {
                    screen.onAddToCartFailed()
                    Util.dismissProgress()
                    screen.hideProgress()
                } else {
                    screen.quantity = quantity
                    screen.cost = cost
                    screen.retryAddToCart = true
                    // The test here is >= 1, the mirror of the < 1 test in kinds 0 and 2. So "1"
                    // dispatches action code 6 and "0" removes the product.
                    if (quantity.toInt() >= 1) {
                        val fragmentPresenter = screen.presenter as StoreMenuPresenter
                        fragmentPresenter.view?.let { ViewActionDispatcher(
                                fragmentPresenter,
                                productId,
                                6
                            ).run(it) }
                    } else {
                        screen.removeFromCart(productId)
                    }
                }
            }
            0 -> {
                quantity as String
                val item = itemObj as StoreProductsItem?
                val screen = owner as StoreMenuFavouriteFragment
                // Unlike kind 1, kind 0 has no login or network check and stores no cost.
                screen.showProgress()
                screen.quantity = quantity
                screen.retryAddToCart = true
                if (quantity.toInt() < 1) {
                    screen.removeFromCart(productId)
                } else {
                    val fragmentPresenter = screen.presenter as StoreMenuFavouritePresenter
                    fragmentPresenter.view?.let { ViewActionDispatcher(
                            fragmentPresenter,
                            productId,
                            3
                        ).run(it) }
                }
            }
            else -> {
                // Every kind other than 0, 1 and 2 reads the second argument as an OrderStatus and
                // passes the third, possibly null, to Routes.openOrderDetail. host.context must be
                // an AppCompatActivity, or the cast throws.
                val statusResId = quantity as OrderStatus?
                val message = itemObj as String?
                val host = owner as OrderHistoryFragmentNew
                val activity = host.context as AppCompatActivity
                Routes.openOrderDetail(activity, message)
            }
        }
    }
}
