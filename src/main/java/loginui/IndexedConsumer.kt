package loginui

import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

/**
 * Hands each value to [target], a one-argument function: as a consumer its result is dropped, as a
 * flat-map step it must be the next SingleSource. [index] only tells the call sites apart.
 */
class IndexedConsumer(private val target: (Any?) -> Any?, private val index: Int) :
    Consumer<Any?>, Function<Any?, SingleSource<*>> {

    override fun accept(value: Any?) {
        target(value)
    }

    override fun apply(value: Any): SingleSource<*> = target(value) as SingleSource<*>
}
