/*
 * Builds, for each token string, a Single that runs a CartCheckoutAction for this vendor id and
 * these coordinates, using the presenter's repository and disposable container. Because it is a
 * SingleCreate, that work starts only once the Single is subscribed.
 */
package app.restaurant.dispatch

import com.app.foodmandu.mvpArch.feature.restaurantDetail.RestaurantDetailPresenter
import io.reactivex.internal.operators.single.SingleCreate
import app.api.rx.CartCheckoutAction

class VendorDetailSource(
    val presenter: RestaurantDetailPresenter,
    val vendorId: Int,
    val latitude: Double,
    val longitude: Double
) : Function1<String, SingleCreate<*>> {
    override fun invoke(token: String): SingleCreate<*> {
        val repository = presenter.interactor.repository
        return SingleCreate(
            CartCheckoutAction(
                repository,
                token,
                vendorId,
                latitude, longitude,
                presenter.compositeDisposable,
                0
            )
        )
    }
}
