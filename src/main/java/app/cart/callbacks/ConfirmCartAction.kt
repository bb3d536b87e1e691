/*
 * Binds the order details captured at construction to a token and forwards them to the confirm
 * interactor's confirmCart, with the fixed action "confirm" and the presenter's composite
 * disposable.
 */
package app.cart.callbacks

import com.app.foodmandu.mvpArch.feature.cart.cartCheckout.CartCheckoutPresenter

class ConfirmCartAction : Function1<Any?, Any?> {

    val presenter: CartCheckoutPresenter?
    val amount: Float
    val paymentAction: String?
    val note: String?
    val count: Int
    val pickupType: String?
    val extra: String?

    constructor(
        presenter: CartCheckoutPresenter?,
        amount: Float,
        paymentAction: String?,
        note: String?,
        count: Int,
        pickupType: String?,
        extra: String?
    ) {
        this.presenter = presenter
        this.amount = amount
        this.paymentAction = paymentAction
        this.note = note
        this.count = count
        this.pickupType = pickupType
        this.extra = extra
    }

    override fun invoke(token: Any?): Any? {
        val tokenText = token as String
        val confirmInteractor = this.presenter!!.confirmInteractor
        // A null paymentAction is sent as an empty string, while note, pickupType and extra pass
        // through unchanged, possibly null. The token must be a String and the presenter non-null.
        return confirmInteractor.confirmCart(tokenText, this.amount, this.paymentAction.orEmpty(), this.note, "confirm", this.count, this.pickupType, this.extra, this.presenter!!.compositeDisposable)
    }
}
