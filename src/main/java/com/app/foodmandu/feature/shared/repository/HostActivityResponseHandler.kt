/*
 * Parses the body with Gson into the list type from HostActivityResponseType and emits the list as
 * a Single's value. A null body or a null result goes through emitError with a fixed message.
 * Failures emit the localized message, from the cause for an UndeliverableException, but only
 * while the emitter is not disposed.
 */
package com.app.foodmandu.feature.shared.repository

import app.api.rx.emitError

import com.app.foodmandu.apiInterface.AsyncHttpResponseHandler
import com.google.gson.Gson

import io.reactivex.SingleEmitter
import io.reactivex.exceptions.UndeliverableException

class HostActivityResponseHandler(private val emitter: SingleEmitter<Any>) : AsyncHttpResponseHandler {

    override fun onSuccess(body: ByteArray?, statusCode: Int) {
        if (body != null) {
            val response = String(body)
            val schedule: List<*>? = Gson().fromJson(
                response,
                HostActivityResponseType().getType()
            )
            if (schedule != null) {
                emitter.onSuccess(schedule)
            } else {
                emitError("Something went wrong. Please try again later", emitter)
            }
        } else {
            emitError("Something went wrong. Please try again later", emitter)
        }
    }

    override fun onFailure(statusCode: Int, responseBody: String, error: Throwable) {
        // Failures are dropped once the subscriber has disposed. onSuccess emits without this
        // check.
        if (!emitter.isDisposed) {
            if (error is UndeliverableException) {
                emitter.onError(Throwable(error.cause?.localizedMessage))
            } else {
                emitter.onError(Throwable(error.localizedMessage))
            }
        }
    }

    override fun onServiceUnavailable(message: String?) {
    }

    override fun onFinish() {
    }
}
