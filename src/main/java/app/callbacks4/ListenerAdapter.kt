package app.callbacks4

import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

/**
 * Adapts a Kotlin function to RxJava: as a Function (flatMap step returning a Single) or as a
 * Consumer (result discarded). variant only names the pairing its caller made.
 */
class ListenerAdapter(val function: Function1<*, *>, val variant: Int) :
    Function<Any, SingleSource<Any>>, Consumer<Any> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(value: Any): SingleSource<Any> =
        (function as Function1<Any?, Any?>).invoke(value) as SingleSource<Any>

    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any) {
        (function as Function1<Any?, Any?>).invoke(value)
    }
}
