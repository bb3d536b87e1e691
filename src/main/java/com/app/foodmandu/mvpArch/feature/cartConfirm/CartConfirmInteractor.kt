/*
 * Gives the cart-confirm screen a single call that passes the order and payment details to a
 * CartConfirmRepository. The interactor creates that repository itself, and the call returns the
 * repository's work wrapped as an RxJava Single.
 */
package com.app.foodmandu.mvpArch.feature.cartConfirm

import com.app.foodmandu.mvpArch.feature.repository.CartConfirmRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.operators.single.SingleCreate

class CartConfirmInteractor {
    val repository: CartConfirmRepository

    init {
        repository = CartConfirmRepository()
    }

    fun confirmCart(
        token: String,
        amount: Float,
        vendorId: String,
        deliveryTime: String?,
        promoCode: String?,
        paymentStatusCode: Int,
        encodedWidgetResponse: String?,
        encryptedWidgetData: String?,
        disposables: CompositeDisposable?
    ): SingleCreate<Any?> {
        // SingleCreate takes a SingleOnSubscribe, so the repository call must return one. That
        // source runs on each subscription to the returned Single.
        return SingleCreate<Any?>(
            repository.confirmCart(
                token,
                amount,
                vendorId,
                deliveryTime,
                promoCode,
                paymentStatusCode,
                encodedWidgetResponse,
                encryptedWidgetData,
                disposables
            )
        )
    }
}
