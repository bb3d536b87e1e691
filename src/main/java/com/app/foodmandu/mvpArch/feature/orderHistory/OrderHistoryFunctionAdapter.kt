package com.app.foodmandu.mvpArch.feature.orderHistory

import app.cart.callbacks.CheckoutCallback
import history.OrderListCallback
import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

/**
 * Hands an order history request's token or result to the wrapped callback; [kind] names its
 * type: 2 the request (CheckoutCallback, token to Single), 3 the page (OrderListCallback), any
 * other the error (OrderHistoryViewCallback).
 */
class OrderHistoryFunctionAdapter(private val target: Any, private val kind: Int) :
    Function<Any, SingleSource<Any>>, Consumer<Any> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(value: Any): SingleSource<Any> =
        (target as CheckoutCallback).invoke(value) as SingleSource<Any>

    override fun accept(value: Any) {
        when (kind) {
            3 -> (target as OrderListCallback).invoke(value)
            else -> (target as OrderHistoryViewCallback).invoke(value)
        }
    }
}
