/*
 * For a given token, builds a Single around a PaymentConfigSubscriber. That subscriber is given
 * the presenter's repository, the stored number and amount, the presenter's disposables and a
 * selector derived from kind. Since SingleCreate only runs its subscriber on subscription, nothing
 * is requested until the returned Single is subscribed.
 */
package app.cart.callbacks

import app.cart.callback.PaymentConfigSubscriber
import com.app.foodmandu.mvpArch.feature.cart.cartCheckout.CartCheckoutPresenter
import io.reactivex.internal.operators.single.SingleCreate

class CartConfirmSingleFactory : (Any?) -> Any {

    val presenter: CartCheckoutPresenter
    val number: Int?
    val kind: Int
    val amount: Double?


    constructor(
        presenter: CartCheckoutPresenter, number: Int?, amount: Double?, kind: Int,
    ) {
        this.kind = kind
        this.presenter = presenter
        this.number = number
        this.amount = amount
    }

    override fun invoke(value: Any?): Any {
        // The value must be a non-null String; anything else fails the cast.
        val token = value as String
        // kind selects which repository request the subscriber performs
        return SingleCreate(
            PaymentConfigSubscriber(
                presenter.interactor.repository,
                token,
                number,
                amount,
                presenter.disposables,
                when (kind) {
                    // kind is remapped before it is passed on. For example, kind 2 passes 5 and
                    // kind 0 passes 4, while any kind below 0 or above 4 passes 2.
                    0 -> 4
                    1 -> 0
                    2 -> 5
                    3 -> 1
                    4 -> 3
                    else -> 2
                }
            )
        )
    }
}
