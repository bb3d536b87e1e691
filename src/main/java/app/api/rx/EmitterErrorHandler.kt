package app.api.rx

import io.reactivex.SingleEmitter
import io.reactivex.exceptions.UndeliverableException

/**
 * Error side of a repository request: the error reaches the emitter as a new Throwable carrying
 * only its message. An UndeliverableException hands on its cause's message instead of its own.
 * Every kind behaves the same way.
 */
class EmitterErrorHandler(val emitter: SingleEmitter<*>, val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        val error = value as Throwable
        if (error is UndeliverableException) {
            emitter.onError(Throwable(error.cause?.localizedMessage))
        } else {
            emitter.onError(Throwable(error.localizedMessage))
        }
        return Unit
    }
}
