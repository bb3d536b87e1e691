package app.api.rx

import app.cart.callback.ErrorForwarder
import com.app.foodmandu.feature.shared.repository.CancelTipResponseHandler
import com.app.foodmandu.model.request.CancelTipRequest
import com.app.foodmandu.network.FoodManduRestClient
import com.app.foodmandu.network.ResponseMessageHandler
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import retrofit2.Response

// `function` selects which callback type `kind` holds and how it is invoked.
class FunctionConsumer(val kind: Any?, val function: Int) : Consumer<Any>, Function<Any, SingleSource<*>?>,
    SingleOnSubscribe<Any> {

    /**
     * function decides which callback type kind must be. A mismatched code throws
     * ClassCastException. Unknown codes are handled the same as 20–27.
     */
    override fun accept(o: Any) {
        when (function) {
            1, 3, 5, 7, 10, 12, 14, 16, 18 -> (kind as ErrorForwarder).invoke(o)

            2, 4, 6, 8 -> (kind as StoreResponseHandler).invoke(o as Response<Any>)

            9, 11 -> (kind as StoreSearchResponseHandler).invoke(o as Response<Any>)

            13, 15 -> (kind as (Any?) -> Any?).invoke(o)

            17 -> (kind as (Any?) -> Any?).invoke(o)

            20, 21, 23, 24, 26, 27 -> (kind as (Any?) -> Any?).invoke(o)

            else -> (kind as (Any?) -> Any?).invoke(o)
        }
    }

    /**
     * Codes 19 and 22, 25 and every other code all call kind as a one-argument function; its
     * result must be a SingleSource.
     */
    override fun apply(t: Any): SingleSource<*>? {
        return when (function) {
            19, 22 -> (kind as (Any?) -> Any?).invoke(t) as SingleSource<*>?

            25 -> (kind as (Any?) -> Any?).invoke(t) as SingleSource<*>?

            else -> (kind as (Any?) -> Any?).invoke(t) as SingleSource<*>?
        }
    }

    /**
     * This ignores function, and kind must be a CancelTipRequest. The request is sent through
     * ensureLoggedIn, and CancelTipResponseHandler reports the response to the emitter.
     */
    override fun subscribe(emitter: SingleEmitter<Any>) {
        val observer = CancelTipResponseHandler(emitter)
        val request = kind as CancelTipRequest
        FoodManduRestClient.ensureLoggedIn(
            ResponseMessageHandler(
                "order/UpdateCancelTipReasons ",
                request,
                observer
            )
        )
    }
}
