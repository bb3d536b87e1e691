/*
 * Maps a String argument to the presenter's shopping-cart fetch, chosen by caseIndex. It serves as
 * a flat-map step whose result StoreDetailDispatcher.apply casts to SingleSource.
 */
package com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment

import app.cart.callback.ShoppingCartFetchOnSubscribe
import io.reactivex.internal.operators.single.SingleCreate

class StoreDetailTokenMapper(
    val presenter: StoreDetailRevampFragmentPresenter,
    val caseIndex: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // This cast is strict, so a null or non-String argument throws before any fetch starts.
        val tok = p1 as String
        return when (caseIndex) {
            // Cases 0 and 1 call fetchShoppingCart straight away. They yield null when interactor
            // or cartRepository is null.
            0 -> presenter.interactor?.cartRepository?.fetchShoppingCart(tok, presenter.compositeDisposable)
            // Yields null when the presenter has no interactor.
            1 ->
                presenter.interactor?.cartRepository?.let {
                    it.fetchShoppingCart(
                        tok,
                        presenter.compositeDisposable
                    )
                }
            else -> presenter.interactor?.let {
                // Other indexes wrap the fetch in SingleCreate, so ShoppingCartFetchOnSubscribe
                // runs once per subscription rather than at mapping time. The result is null only
                // when there is no interactor.
                SingleCreate(
                    ShoppingCartFetchOnSubscribe(
                        it.cartRepository,
                        tok,
                        presenter.compositeDisposable,
                        1
                    )
                )
            }
        }
    }
}
