/*
 * Parses a checkout configuration body with Gson into CheckoutConfig, using the type from
 * CheckoutConfigResponseType, and emits it as a Single's value. A null body or a null parse result
 * goes through emitError with a fixed message. Transport failures emit the error's localized
 * message, unwrapped from the cause for an UndeliverableException.
 */
package com.app.foodmandu.feature.shared.repository

import app.api.rx.emitError

import com.app.foodmandu.apiInterface.AsyncHttpResponseHandler
import com.app.foodmandu.model.checkout.CheckoutConfig
import com.google.gson.Gson

import io.reactivex.SingleEmitter
import io.reactivex.exceptions.UndeliverableException

class CheckoutConfigResponseHandler(private val emitter: SingleEmitter<Any>) : AsyncHttpResponseHandler {

    override fun onSuccess(body: ByteArray?, statusCode: Int) {
        if (body != null) {
            val response = String(body)
            // An empty body parses to null and so reaches emitError. Malformed JSON throws
            // JsonSyntaxException out of onSuccess instead.
            val checkoutConfig = Gson().fromJson<CheckoutConfig>(
                response,
                CheckoutConfigResponseType().getType()
            )
            if (checkoutConfig != null) {
                emitter.onSuccess(checkoutConfig)
            } else {
                emitError("Something went wrong. Please try again later", emitter)
            }
        } else {
            emitError("Something went wrong. Please try again later", emitter)
        }
    }

    override fun onFailure(statusCode: Int, responseBody: String, error: Throwable) {
        if (error is UndeliverableException) {
            // A null cause leaves the emitted Throwable without a message.
            emitter.onError(Throwable(error.cause?.localizedMessage))
        } else {
            emitter.onError(Throwable(error.localizedMessage))
        }
    }

    override fun onServiceUnavailable(message: String?) {
    }

    override fun onFinish() {
    }
}
