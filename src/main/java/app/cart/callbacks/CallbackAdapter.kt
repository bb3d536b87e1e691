/*
 * Adapts one stored lambda to RxJava's Consumer and Function, so a single object can be passed to
 * subscribe or to an operator that takes a Function. The kind code picks which concrete callback
 * type the lambda is cast to. A code paired with the wrong type fails with a ClassCastException
 * when it is called.
 */
package app.cart.callbacks

import app.dispatch2.MultiActionLambda
import app.dispatch2.RequestResultDispatcher
import app.callbacks.CallbackDispatcher
import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

class CallbackAdapter(
    val callback: Function1<*, *>,
    val kind: Int
) : Consumer<Any>, Function<Any, Any> {

    /**
     * The callback's result is discarded. Any kind not listed, such as 1 or 4, goes to the
     * CartTotalsCallback cast.
     */
    override fun accept(param: Any) {
        when (this.kind) {
            0, 3, 6, 9, 13 -> (callback as ErrorToastConsumer)(param)
            2, 17 -> (callback as CheckoutCallback)(param)
            5, 8, 10, 12, 14, 15, 18, 23, 24, 27 -> (callback as CartCheckoutViewCallback)(param)
            20 -> (callback as MultiActionLambda)(param)
            21 -> (callback as CallbackDispatcher)(param)
            26 -> (callback as CartTotalsCallback)(param)
            else -> {
                (callback as CartTotalsCallback).invoke(param)
                Unit
            }
        }
    }

    /**
     * Every branch casts the callback's result to SingleSource. For example, kind 4 calls a
     * CartConfirmSingleFactory, and kind 0 falls through to CartRequestAction.
     */
    override fun apply(param: Any): Any {
        return when (this.kind) {
            1 -> (callback as RequestResultDispatcher)(param) as SingleSource<*>
            4, 7, 11 -> (callback as CartConfirmSingleFactory)(param) as SingleSource<*>
            16 -> (callback as MultiActionLambda)(param) as SingleSource<*>
            19, 22 -> (callback as CartTokenAction)(param) as SingleSource<*>
            25 -> (callback as ConfirmCartAction)(param) as SingleSource<*>
            else -> (callback as CartRequestAction)(param) as SingleSource<*>
        }
    }
}
