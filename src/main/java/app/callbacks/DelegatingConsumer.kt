/*
 * Wraps one Kotlin function so that RxJava can call it either as a Consumer, which drops its
 * return value, or as a Function, which must yield a SingleSource. Both entry points branch on
 * mode, but every branch in each of them makes the same single invoke call. So mode changes
 * nothing in what runs, and the class only forwards the argument and, in apply, casts the result.
 */
package app.callbacks

import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

/**
 * Adapts a Kotlin function to RxJava's [Consumer] and [Function]; [mode] identifies the call site.
 */
class DelegatingConsumer(private val function: Function1<Any, Any?>, private val mode: Int) : Consumer<Any>,
    Function<Any, SingleSource<Any?>> {
    /**
     * Runs the wrapped function once for its side effects. Whatever it returns is ignored, and any
     * exception it throws reaches the RxJava caller.
     */
    override fun accept(t: Any) {
        when (mode) {
            0 -> {
                function.invoke(t)
            }
            2 -> {
                function.invoke(t)
            }
            3 -> {
                function.invoke(t)
            }
            4 -> {
                function.invoke(t)
            }
            5 -> {
                function.invoke(t)
            }
            6 -> {
                function.invoke(t)
            }
            7 -> {
                function.invoke(t)
            }
            9 -> {
                function.invoke(t)
            }
            10 -> {
                function.invoke(t)
            }
            12 -> {
                function.invoke(t)
            }
            13 -> {
                function.invoke(t)
            }
            15 -> {
                function.invoke(t)
            }
            16 -> {
                function.invoke(t)
            }
            18 -> {
                function.invoke(t)
            }
            19 -> {
                function.invoke(t)
            }
            21 -> {
                function.invoke(t)
            }
            22 -> {
                function.invoke(t)
            }
            23 -> {
                function.invoke(t)
            }
            24 -> {
                function.invoke(t)
            }
            25 -> {
                function.invoke(t)
            }
            26 -> {
                function.invoke(t)
            }
            27 -> {
                function.invoke(t)
            }
            28 -> {
                function.invoke(t)
            }
            else -> {
                function.invoke(t)
            }
        }
    }

    /**
     * The result is cast to SingleSource after the call, so a null or non-SingleSource return
     * throws here. The element type is erased and goes unchecked.
     */
    override fun apply(t: Any): SingleSource<Any?> {
        return when (mode) {
            1 -> function.invoke(t)
            8 -> function.invoke(t)
            11 -> function.invoke(t)
            14 -> function.invoke(t)
            17 -> function.invoke(t)
            else  -> function.invoke(t)
        } as SingleSource<Any?>
    }
}
