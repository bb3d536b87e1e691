/*
 * Turns a token into the next request for the cart checkout presenter. Kind 0 wraps a
 * RequestDispatcher in SingleCreate, and any other kind asks the store repository to fetch the
 * store; both pass the presenter's composite disposable.
 */
package app.cart.callbacks

import com.app.foodmandu.mvpArch.feature.cart.cartCheckout.CartCheckoutPresenter
import app.dispatch2.RequestDispatcher
import io.reactivex.internal.operators.single.SingleCreate

class CartRequestAction : Function1<Any?, Any?> {

    val kind: Int
    val presenter: CartCheckoutPresenter?
    val id: Int?

    constructor(presenter: CartCheckoutPresenter?, id: Int?, kind: Int) {
        this.kind = kind
        this.presenter = presenter
        this.id = id
    }

    /**
     * The token must be a String and the presenter non-null, or the cast or !! throws before any
     * request is built.
     */
    override fun invoke(token: Any?): Any? {
        return when (this.kind) {
            0 -> {
                SingleCreate(
                    RequestDispatcher(
                        (this.presenter!!.confirmInteractor.repository),
                        token as String,
                        id,
                        this.presenter!!.compositeDisposable
                    )
                )
            }
            else -> {
                this.presenter!!.storeDetailInteractor.cartRepository.fetchStore(token as String, id, this.presenter!!.compositeDisposable)
            }
        }
    }
}
