package actions

import android.content.Context
import app.api.rx.CartCheckoutAction
import app.cart.callbacks.CheckoutCallback
import com.app.foodmandu.enums.OrderType
import com.app.foodmandu.model.CartUserDetail
import com.app.foodmandu.mvpArch.feature.cart.cartCheckout.CartCheckoutPresenter
import com.app.foodmandu.mvpArch.feature.cart.cartCheckout.CartCheckoutView
import com.app.foodmandu.util.extensions.applySchedulers
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView
import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleCreate

/**
 * View action of the wallet payment: asks the server for the gateway parameters of this cart and
 * payment code (amount: the grand total, the last totals row), then CheckoutCallback kind 0 opens
 * one wallet checkout for each gateway. A failure is shown.
 */
class KhaltiPaymentRequest(
    val presenter: CartCheckoutPresenter,
    val paymentCode: String?,
    val cartId: Int,
    val userDetail: CartUserDetail?,
    val context: Context,
    val restaurantId: String?,
    val orderType: OrderType?
) : MvpBasePresenter.ViewAction<MvpView> {

    override fun run(view: MvpView) {
        val checkoutView = view as CartCheckoutView
        val amount = presenter.cartTotals?.lastOrNull()?.formattedValue?.toString()
        val request: Single<Any?> = presenter.newResultSingle().flatMap { token ->
            SingleCreate<Any?>(
                CartCheckoutAction(presenter.confirmInteractor.repository, token as String, paymentCode, cartId, amount, presenter.compositeDisposable)
            )
        }
        request.applySchedulers()?.subscribe(
            { CheckoutCallback(presenter, context, cartId, restaurantId, orderType, userDetail).invoke(it) },
            { checkoutView.hideProgress(); checkoutView.showMessage(it.localizedMessage) }
        )?.let { presenter.compositeDisposable?.add(it) }
    }
}
