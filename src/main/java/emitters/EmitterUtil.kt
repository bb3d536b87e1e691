package emitters

import io.reactivex.SingleEmitter
import retrofit2.Response

/**
 * Hands a server response to the Single waiting for it.
 */
object EmitterUtil {
    /** Emits the body; a response without a body is emitted as it stands. */
    @JvmStatic
    fun emitResponseBody(response: Response<*>, emitter: SingleEmitter<Any>) {
        emitter.onSuccess(response.body() ?: response)
    }

    /** Ends the Single with an error carrying the given message, e.g. "503". */
    @JvmStatic
    fun emitError(message: String, emitter: SingleEmitter<Any>) {
        emitter.onError(Throwable(message))
    }
}
