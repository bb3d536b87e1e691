package app.restaurant.dispatch

import com.google.android.gms.tasks.OnSuccessListener
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

/**
 * Hands each value of an Rx stream, a request chain or a location task to [target]. As a
 * Function the chain goes on with what target returns; as a consumer or listener the result is
 * dropped. kind names the call site that made the wrapper.
 */
class ActivityListenerWrapper(
    private val target: Function1<*, *>,
    val kind: Int
) : Consumer<Any?>, Function<Any, Any>, OnSuccessListener<Any?> {

    @Suppress("UNCHECKED_CAST")
    private fun invokeTarget(value: Any?): Any? = (target as Function1<Any?, Any?>).invoke(value)

    override fun accept(value: Any?) {
        invokeTarget(value)
    }

    override fun apply(value: Any): Any = invokeTarget(value)!!

    override fun onSuccess(value: Any?) {
        invokeTarget(value)
    }
}
