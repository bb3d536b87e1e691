/*
 * Maps a token to one presenter request chosen by kind: 0 loads the home page layout, 1 loads the
 * shopping cart, and any other kind wraps an ActionTask on the address repository in SingleCreate.
 */
package app.cart.callbacks

import com.app.foodmandu.mvpArch.feature.cart.cartCheckout.CartCheckoutPresenter
import io.reactivex.internal.operators.single.SingleCreate
import app.profile.ActionTask

class CartTokenAction : Function1<Any?, Any?> {

    val kind: Int
    val presenter: CartCheckoutPresenter?

    constructor(presenter: CartCheckoutPresenter?, kind: Int) {
        this.kind = kind
        this.presenter = presenter
    }

    /**
     * For every kind, a null presenter or a non-String token throws here, and the presenter's
     * composite disposable goes to every request.
     */
    override fun invoke(token: Any?): Any? {
        return when (this.kind) {
            0 -> this.presenter!!.checkoutInteractor.checkoutRepo.fetchHomePageLayout(token as String, this.presenter!!.compositeDisposable)
            1 -> this.presenter!!.checkoutInteractor.cartRepo.fetchShoppingCart(token as String, this.presenter!!.compositeDisposable)
            else -> {
                val addressInteractor = this.presenter!!.addressInteractor
                SingleCreate(
                    ActionTask(
                        addressInteractor.repository,
                        5,
                        token as String,
                        this.presenter!!.compositeDisposable
                    )
                )
            }
        }
    }
}
