package app.handlers

import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

/**
 * Hands an RxJava value to a Kotlin function, as a [Consumer] (result dropped) or as a flat-map
 * [Function] (result is the next single); [kind] only tells the call sites apart.
 */
class ConsumerWrapper(private val function: (Any?) -> Any?, private val kind: Int) : Consumer<Any>,
    Function<Any, SingleSource<Any?>> {
    override fun accept(t: Any) {
        function.invoke(t)
    }

    override fun apply(t: Any): SingleSource<Any?> = function.invoke(t) as SingleSource<Any?>
}
