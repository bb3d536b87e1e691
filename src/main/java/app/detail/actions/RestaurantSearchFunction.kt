package app.detail.actions

import app.api.rx.CartCheckoutAction
import com.app.foodmandu.feature.shared.base.BasePresenter
import com.app.foodmandu.mvpArch.feature.restaurantDetail.RestaurantDetailPresenter
import com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment.StoreDetailRevampFragmentPresenter
import com.app.foodmandu.mvpArch.feature.vendorTypeChecker.VendorTypeCheckerPresenter
import io.reactivex.internal.operators.single.SingleCreate

/**
 * Turns the token from the previous step into a vendor-detail request. mode picks the presenter
 * type, as in RestaurantLoadAction: 0 vendor type checker, 1 store detail fragment, else
 * restaurant detail.
 */
class RestaurantSearchFunction(
    val presenter: BasePresenter<*>,
    val vendorId: String?,
    val latitude: Double,
    val longitude: Double,
    val mode: Int
) : Function1<Any?, Any?> {
    override fun invoke(token: Any?): Any? {
        val repository = when (mode) {
            0 -> (presenter as VendorTypeCheckerPresenter).interactor.repository
            1 -> (presenter as StoreDetailRevampFragmentPresenter).interactor?.repository
            else -> (presenter as RestaurantDetailPresenter).interactor.repository
        }
        return SingleCreate<Any>(
            CartCheckoutAction(repository, token as String, vendorId, latitude, longitude, presenter.compositeDisposable, 1)
        )
    }
}
