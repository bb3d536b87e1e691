package com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment

import app.cart.callback.ShoppingCartFetchOnSubscribe
import io.reactivex.internal.operators.single.SingleCreate

class StoreDetailTokenMapper(
    val presenter: StoreDetailFragmentPresenter,
    val caseIndex: Int
) : Function1<Any?, Any?> {
    /**
     * p1 must be a String token, or the cast throws.
     */
    override fun invoke(p1: Any?): Any? {
        val tok = p1 as String
        return when (caseIndex) {
            0 -> presenter.repository.getItems(tok, presenter.disposables)
            // Yields null when either shoppingCartInteractor or its repository is null.
            1 ->
                presenter.shoppingCartInteractor?.repository?.let {
                    it.fetchShoppingCart(
                        tok,
                        presenter.disposables
                    )
                }
            else -> presenter.shoppingCartInteractor?.let {
                // SingleCreate defers the cart fetch until the Single is subscribed.
                SingleCreate(
                    ShoppingCartFetchOnSubscribe(
                        it.repository,
                        tok,
                        presenter.disposables,
                        1
                    )
                )
            }
        }
    }
}
