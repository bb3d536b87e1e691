package app.rx

import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

/**
 * Hands an Rx callback to a one-argument function: as a consumer it passes the value on, as a
 * flat-map function it returns the SingleSource the function gives. kind only names the call
 * site.
 */
class RxLambdaAdapter(val block: Any, val kind: Int) : Consumer<Any?>, Function<Any, SingleSource<*>> {
    override fun accept(t: Any?) {
        (block as (Any?) -> Any?).invoke(t)
    }

    override fun apply(t: Any): SingleSource<*> = (block as (Any?) -> Any?).invoke(t) as SingleSource<*>
}
