package com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment

import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

/**
 * Hands an Rx value to the wrapped one-argument function of the store fragment's requests: as a
 * consumer (success or error) or as the flat-map step that returns the next Single. [kind] only
 * tells the wrapping sites apart.
 */
class ErrorConsumer(val target: (Any?) -> Any?, val kind: Int) : Consumer<Any?>, Function<Any, SingleSource<*>?> {
    override fun accept(value: Any?) {
        target.invoke(value)
    }

    override fun apply(value: Any): SingleSource<*>? = target.invoke(value) as SingleSource<*>?
}
