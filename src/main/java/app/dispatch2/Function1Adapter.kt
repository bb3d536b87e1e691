/*
 * Wraps one nullable Kotlin function so RxJava can use it either as a mapping Function or as a
 * Consumer. kind picks the concrete callback type the function is cast to before it is called.
 * apply() casts every result to SingleSource, which suits operators that expect a Single back.
 * accept() discards whatever the callback returns.
 */
package app.dispatch2

import app.callbacks.CallbackDispatcher
import app.callbacks.OrderHistoryDetailCallback
import app.callbacks.ResponseHandler
import app.callbacks.TokenSingleFactory
import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

// Adapts a Kotlin function to RxJava's Function and Consumer; kind selects the function's concrete type.
class Function1Adapter(
    @JvmField val callback: ((Any?) -> Any?)?,
    @JvmField val kind: Int
) : Function<Any, Any>, Consumer<Any?> {

    /**
     * Kinds 20, 3, 12, 0 and 9 cast to MultiActionLambda, and 6 casts to RequestResultDispatcher.
     * Every other kind, including 17 and 23, casts to TokenSingleFactory. A null callback, a
     * callback of the wrong class for its kind, or a result that is not a SingleSource fails the
     * cast and throws.
     */
    override fun apply(value: Any): Any = when (kind) {
        20 -> (callback as MultiActionLambda).invoke(value) as SingleSource<*>
        3 -> (callback as MultiActionLambda).invoke(value) as SingleSource<*>
        12 -> (callback as MultiActionLambda).invoke(value) as SingleSource<*>
        0 -> (callback as MultiActionLambda).invoke(value) as SingleSource<*>
        9 -> (callback as MultiActionLambda).invoke(value) as SingleSource<*>
        6 -> (callback as RequestResultDispatcher).invoke(value) as SingleSource<*>
        17 -> (callback as TokenSingleFactory).invoke(value) as SingleSource<*>
        23 -> (callback as TokenSingleFactory).invoke(value) as SingleSource<*>
        else -> (callback as TokenSingleFactory).invoke(value) as SingleSource<*>
    }

    /**
     * Kind 15 goes to CallbackDispatcher, 26 to ResponseHandler and 10 to MultiActionLambda. The
     * nine kinds 1, 2, 4, 5, 7, 8, 11, 13 and 14 go to FavouriteViewCallback, and any other kind
     * goes to OrderHistoryDetailCallback. value may be null and is passed on unchanged.
     */
    override fun accept(value: Any?) {
        when (kind) {
            15 -> (callback as CallbackDispatcher).invoke(value)
            1 -> (callback as FavouriteViewCallback).invoke(value)
            2 -> (callback as FavouriteViewCallback).invoke(value)
            4 -> (callback as FavouriteViewCallback).invoke(value)
            5 -> (callback as FavouriteViewCallback).invoke(value)
            7 -> (callback as FavouriteViewCallback).invoke(value)
            8 -> (callback as FavouriteViewCallback).invoke(value)
            11 -> (callback as FavouriteViewCallback).invoke(value)
            13 -> (callback as FavouriteViewCallback).invoke(value)
            14 -> (callback as FavouriteViewCallback).invoke(value)
            26 -> (callback as ResponseHandler).invoke(value)
            10 -> (callback as MultiActionLambda).invoke(value)
            else -> (callback as OrderHistoryDetailCallback).invoke(value)
        }
    }
}
