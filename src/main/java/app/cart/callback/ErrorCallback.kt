package app.cart.callback

import app.api.rx.emitError
import app.api.rx.emitResponseBody
import com.app.foodmandu.feature.shared.base.BaseRepository
import com.app.foodmandu.mvpArch.feature.repository.CartConfirmRepository
import io.reactivex.SingleEmitter
import retrofit2.Response

/**
 * Success side of a checkout or payment-config request: a successful response emits its body, 503
 * fails with "503", and any other status fails with the error the repository builds from it.
 * Every kind behaves the same way.
 */
class ErrorCallback(val emitter: SingleEmitter<Any>, val repository: CartConfirmRepository, val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        val response = value as Response<Any>
        if (response.isSuccessful) {
            emitResponseBody(response, emitter)
        } else if (response.code() == 503) {
            emitError("503", emitter)
        } else {
            // string() consumes the error body, so it can be read only once.
            emitter.onError(BaseRepository.errorFromResponse(response.code(), response.errorBody()?.string()))
        }
        return Unit
    }
}
