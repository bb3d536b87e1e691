/*
 * Maps a token to a shopping cart fetch through the presenter's interactor cart repository,
 * returning null when the interactor is null. The argument is cast to String, so null or
 * non-String input throws.
 */
package com.app.foodmandu.mvpArch.feature.storeDetail

import app.cart.callback.ShoppingCartFetchOnSubscribe

import io.reactivex.internal.operators.single.SingleCreate

class StoreDetailTokenFunction(private val presenter: StoreDetailRevampPresenter, private val position: Int) : Function1<Any?,Any?> {
    override fun invoke(p1: Any?): Any? {
        val token = p1 as String
        when (position) {
            // Position 0 builds an RxJava Single from ShoppingCartFetchOnSubscribe with the extra
            // argument 1; other positions return fetchShoppingCart's result directly.
            0 -> {
                val interactor = presenter.interactor
                return if (interactor != null) {
                    SingleCreate(ShoppingCartFetchOnSubscribe(interactor.cartRepository, token, presenter.compositeDisposable, 1))
                } else {
                    null
                }
            }
            else -> {
                return presenter.interactor?.let {
                    it.cartRepository.fetchShoppingCart(token, presenter.compositeDisposable)
                }
            }
        }
    }
}
