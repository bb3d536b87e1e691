/*
 * Runs as a Mosby view action: the presenter's token Single is flat-mapped into the cart-totals
 * call, and failed responses become errors. The body then goes to CartTotalsCallback with tag 0,
 * or the failure message goes to onRequestFailed.
 */
package checkout

import app.cart.callbacks.CartTotalsCallback
import com.app.foodmandu.feature.shared.base.BaseRepository
import com.app.foodmandu.mvpArch.feature.cart.cartCheckout.CartCheckoutPresenter
import com.app.foodmandu.mvpArch.feature.cart.cartCheckout.CartCheckoutView
import com.app.foodmandu.util.extensions.applySchedulers
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView
import io.reactivex.Single

/**
 * Fetches the checkout's cart totals for the vendor's cart with the voucher, address and payment
 * method chosen, and shows them; a non-empty coupon is shown as the applied voucher.
 */
class CartTotalsRequest(
    val presenter: CartCheckoutPresenter,
    val subTotal: Float,
    val vendorId: String,
    val coupon: String?,
    val addressId: Int,
    val deliveryTitle: String?,
    val paymentId: String?
) : MvpBasePresenter.ViewAction<MvpView> {

    override fun run(view: MvpView) {
        // Any view other than CartCheckoutView throws ClassCastException here.
        val checkoutView = view as CartCheckoutView
        val api = presenter.checkoutInteractor.cartRepo.api
        @Suppress("UNCHECKED_CAST")
        val single = (presenter.createSingle() as Single<Any>)
            .flatMap { token -> api.getCartTotals(token as String, vendorId, subTotal, coupon, addressId, deliveryTitle, paymentId) }
            .map { response ->
                if (!response.isSuccessful) throw BaseRepository.errorFromResponse(response.code(), response.errorBody()?.string())
                // Reached only on success; a null body throws here and, like the error thrown
                // above, reaches the error callback.
                response.body()!!
            }
            .applySchedulers()
        // If applySchedulers yields null, nothing subscribes; the Disposable is kept only when
        // compositeDisposable is non-null.
        single?.subscribe(
            { CartTotalsCallback(checkoutView, coupon, 0).invoke(it) },
            { checkoutView.onRequestFailed(it.localizedMessage) }
        )?.let { presenter.compositeDisposable?.add(it) }
    }
}
